/*
 * Plays either a local recorded work (type 1) or a local song (type 2), both taken from the launch
 * intent's param extra. onCreate reads the type before super.onCreate and finishes on any other
 * value. showNormalLayout sets the title and applies a controller to the bottom workOperate panel.
 * For a published song it also sends a WorkDetailRequest. setVideoSource gives videoView the files
 * for each type. A result for request 3000 re-runs showNormalLayout once the song becomes
 * available.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LocalWorkInfo;
import com.eldanex.guachat.net.request.BindPhoneRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ControllerParams;
import com.eldanex.guachat.widget.LoadingDialog;
import com.eldanex.guachat.widget.LocalWorkController;
import com.eldanex.guachat.widget.SharedWorkController;
import com.eldanex.guachat.widget.UnavailableController;

import java.io.File;

/**
 * 用于播放本地作品、本地歌曲
 *
 */
public class LocalWorkPlayActivity extends VideoPlayerActivity {
    /**
     * Any other value makes onCreate finish the activity at once.
     */
    private int playType = 0; // 进入方式：1-本地作品、2-本地歌曲
    LocalWorkInfo localWork;
    LocalWork localSong;
    LoadingDialog controlView;

    WorkDetailRequest workRequest;
    /**
     * Created with the same listener as workRequest but not sent in this file.
     */
    private BindPhoneRequest lyricRequest;
    private WorkPlayHttpCallback httpCallback;

    private View.OnClickListener backClickListener = new BackButtonListener(this);

    /**
     * Runs after super.onCreate in onCreate, and again from onActivityResult. Each branch applies
     * a controller to workOperate before wiring its buttons.
     */
    private void showNormalLayout() {
        if (playType == 1) { // 本地作品
            titleView.setupTitleText(localWork.launchParam.songName, -1, View.GONE);
            final LocalWorkController callback = new LocalWorkController(new ControllerParams(), workOperate);
            callback.apply();
            // A locked work leaves the first button disabled and without a listener.
            if (localWork.locked) {
                workOperate.firstButton.setEnabled(false);
            } else {
                workOperate.firstButton.setOnClickListener(new PlayPauseListener(this));
            }
            workOperate.secondButton.setOnClickListener(new ProgressListener(this));
            workOperate.thirdButton.setOnClickListener(new NextTrackListener(this));
        } else if (playType == 2) { // 本地歌曲
            titleView.setupTitleText(localSong.name, -1, View.GONE);

            // A song counts as unavailable when it has no server id or its status is not 2. It
            // then gets a panel with retry and cancel buttons instead of the shared-work actions.
            if (AppUtils.isEmpty(localSong.serverId) || localSong.status != 2) {
                final UnavailableController panel = new UnavailableController(new ControllerParams(), workOperate);
                panel.apply();
                workOperate.firstButton.setOnClickListener(new RetryClickListener(this));
                workOperate.secondButton.setOnClickListener(new CancelClickListener(this));
            } else {
                // The requests are created only on this path, so they stay null for type 1 and for
                // unavailable songs. A repeat call makes new ones.
                workRequest = new WorkDetailRequest(this.toString());
                lyricRequest = new BindPhoneRequest(this.toString());
                httpCallback = new WorkPlayHttpCallback(this);
                workRequest.setHttpListener(httpCallback);
                lyricRequest.setHttpListener(httpCallback);

                // The params combine the local id, the logged-in user id and the server id.
                final String params = WorkDetailRequest.buildParams(localSong.id, UserManager.getInstance().getUserId(), localSong.serverId);
                workRequest.request(params);

                final SharedWorkController panel = new SharedWorkController(new ControllerParams(), workOperate);
                panel.apply();
                workOperate.firstButton.setOnClickListener(new PrevTrackListener(this));
                workOperate.secondButton.setOnClickListener(new ShareClickListener(this));
                workOperate.thirdButton.setOnClickListener(new DeleteClickListener(this));
            }
        }

        titleView.leftButton.setOnClickListener(backClickListener);

        // The user detail view is bound only when a user is logged in.
        if (AppUtils.isLoggedIn()) {
            userDetailView.bindUser(this, UserManager.getInstance().getUserId(), UserManager.getInstance().getUser().nickName, false);
        }
    }

    @Override
    protected final void initVideoPlayer() {
        super.initVideoPlayer();

        // 将底栏按钮居中显示
        fullscreenBottomBar.hideBusinessLayout();
        final Button closeFullscreen = fullscreenBottomBar.getPlayStateButton();
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, so the play-state button is centred in its parent.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        closeFullscreen.setLayoutParams(params);
    }

    @Override
    public final void setVideoSource() {
        // A type 1 work also gets the accompaniment file, record offset and both volumes before
        // playing. Any type other than 1 or 2 plays nothing.
        if (playType == 1) { // 本地作品
            videoView.setVideoFilePath(localWork.videoPath);
            videoView.setVideoInfo(localWork.accompanyFile, localWork.recordOffset, localWork.accompanyVolume, localWork.recordVolume);
            videoView.setLyricFilePath(localWork.launchParam.lyricPath);

            videoView.play();
        } else if (playType == 2) { // 本地歌曲
            videoView.setVideoFilePath(localSong.videoPath);
            // 歌词文件不存在时不设置歌词路径
            final String lyricPath = localSong.lyricPath == null || new File(localSong.lyricPath).exists() ? localSong.lyricPath : null;
            videoView.setLyricFilePath(lyricPath);

            videoView.play();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK that leaves the song with a server id and status 2 rebuilds the layout,
        // which sends a new detail request.
        if (requestCode == 3000) {
            if (resultCode == Activity.RESULT_OK &&
                    !AppUtils.isEmpty(localSong.serverId) && localSong.status == 2) {
                showNormalLayout();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        // The type is read before super.onCreate so an invalid launch finishes without the
        // layout being shown.
        playType = intent.getIntExtra("type", -1);
        // Set before super.onCreate runs.
        keepDetailHidden = true;

        if (playType == 1) { // 本地作品
            localWork = (LocalWorkInfo) intent.getSerializableExtra("param");
        } else if (playType == 2) { // 本地歌曲
            localSong = (LocalWork) intent.getSerializableExtra("param");
        } else { // 非法启动此Activity
            // super.onCreate must still be called before finish, because Android rejects an
            // activity whose onCreate skips it. Returning here skips showNormalLayout.
            super.onCreate(savedInstanceState);
            finish();
            return;
        }

        super.onCreate(savedInstanceState);

        showNormalLayout();
    }
}
