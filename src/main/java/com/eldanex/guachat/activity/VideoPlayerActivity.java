/*
 * Base screen for playing a video: it inflates the player layout and connects the VideoView to
 * three control bars, one for the normal layout and two for fullscreen. Subclasses give the source
 * through setVideoSource, which onCreate calls before the control bars exist, and may set up more
 * in initVideoPlayer, which runs on every resume. The VideoView reports fullscreen changes and
 * control bar visibility through one callback. That callback switches between the normal layout
 * and a fullscreen layout whose orientation follows the video. On resume the screen sends a PLAY
 * broadcast and stops background music, and its own PlayReceiver pauses this video whenever onPlay
 * fires.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.eldanex.guachat.PlayReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.PlayControlBarFullscreenBottom;
import com.eldanex.guachat.widget.PlayControlBarFullscreenTop;
import com.eldanex.guachat.widget.PlayControlBarNormal;
import com.eldanex.guachat.widget.PlayerCallback;
import com.eldanex.guachat.widget.TitleView;
import com.eldanex.guachat.widget.UserDetailView;
import com.eldanex.guachat.widget.VideoView;
import com.eldanex.guachat.widget.WorkOperate;

public abstract class VideoPlayerActivity extends BaseActivity {
    protected TitleView titleView;  // 顶部
    protected ViewGroup rootView;
    protected FrameLayout playLayout; // 默认布局
    protected UserDetailView userDetailView; // 歌手资料
    protected WorkOperate workOperate; // 操作部分
    protected VideoView videoView; // 视频展示部分

    /**
     * Together with a user id of -1 this keeps the user detail view hidden; see detailHidden.
     */
    protected boolean keepDetailHidden = false;
    private PlayReceiver playReceiver;


    /**
     * Fullscreen hides the title, detail and operation views, moves both fullscreen bars into the
     * video and locks orientation to the video shape; leaving it restores the normal layout in
     * portrait.
     */
    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            titleView.setVisibility(View.GONE);
            userDetailView.setVisibility(View.GONE);
            workOperate.setVisibility(View.GONE);
            videoView.setTopView(fullscreenTopBar);
            videoView.setBottomView(fullscreenBottomBar);
            videoView.adjustVideoSize();

            if (videoView.isPortrait())
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            showNormalLayout();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * The two flags are always set in opposite ways, so the window never carries both.
     */
    private void setFullscreenFlags(boolean fullscreen) {

        if (!fullscreen) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        }
    }

    private boolean detailHidden() {
        // True only when getUserId is -1 and the subclass asked to keep the detail hidden.
        return UserManager.getInstance().getUserId() == -1 && keepDetailHidden;
    }

    private void showNormalLayout() {
        titleView.setVisibility(View.VISIBLE);
        if (detailHidden()) {
            userDetailView.setVisibility(View.GONE);
        } else {
            userDetailView.setVisibility(View.VISIBLE);
        }
        workOperate.setVisibility(View.VISIBLE);
        // The normal layout has no top bar, only the normal control bar below the video.
        videoView.setTopView(null);
        videoView.setBottomView(normalControlBar);
        videoView.adjustVideoSize();
    }

    /**
     * Empty hook that onResume calls on every resume, so an override must tolerate repeated calls.
     */
    protected void initVideoPlayer() {

    }

    /**
     * Called from onCreate before the control bars are built, so any subclass fields it reads must
     * be set before super.onCreate.
     */
    public abstract void setVideoSource();

    @Override
    public void finish() {
            // Playback is stopped and released before the screen closes.
            videoView.pause();
            videoView.release();
            super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("result", String.valueOf(newConfig.orientation));
        // Portrait clears fullscreen window flags and landscape sets them; other orientation
        // values leave the flags as they are.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullscreenFlags(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreenFlags(true);
        }

        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // 默认布局
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent and attached later by setContentView.
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_video_player, null);
        titleView = (TitleView) rootView.findViewById(R.id.title);
        playLayout = (FrameLayout) rootView.findViewById(R.id.play_layout);
        userDetailView = (UserDetailView) rootView.findViewById(R.id.userDetailView);
        workOperate = (WorkOperate) rootView.findViewById(R.id.workOperate);
        videoView = (com.eldanex.guachat.widget.VideoView) rootView.findViewById(R.id.videoView);
        videoView.setListener(listener);
        videoView.disableLyrics();
        videoView.setAutoPlay(true);
        videoView.setRootView(playLayout);
        // Runs before the control bars below exist.
        setVideoSource();

        fullscreenBottomBar = new PlayControlBarFullscreenBottom(this);
        fullscreenTopBar = new PlayControlBarFullscreenTop(this);
        normalControlBar = new PlayControlBarNormal(this);

        // Each call pairs the normal-layout control with its fullscreen twin, so playback can be
        // driven from either layout.
        videoView.setPlayButtons(normalControlBar.getPlayStateButton(), fullscreenBottomBar.getPlayStateButton());
        videoView.setNavButtons(normalControlBar.getScreenStateButton(), fullscreenTopBar.getBackButton());
        videoView.setSeekBars(normalControlBar.getSeekBar(), fullscreenTopBar.getSeekBar());
        // Every screen starts in the normal layout.
        showNormalLayout();

        setContentView(rootView);
        // Pauses this video whenever the receiver's onPlay fires.
        playReceiver = new PlayReceiver(this) {
            @Override
            public void onPlay() {
                if (videoView != null) {
                    videoView.pause();
                }
            }
        };
        playReceiver.register();
    }


    protected PlayControlBarFullscreenTop fullscreenTopBar;
    protected PlayControlBarFullscreenBottom fullscreenBottomBar;
    protected PlayControlBarNormal normalControlBar;

    /**
     * Only the fullscreen and control-bar callbacks act; the others do nothing or return false.
     */
    private PlayerCallback listener = new PlayerCallback() {
        @Override
        public boolean onPrepared() {
            return false;
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError() {
        }

        @Override
        public void onFullscreen(boolean fullscreen) {
            VideoPlayerActivity.this.setFullscreen(fullscreen);
        }

        @Override
        public boolean onInfo(int code, int extra) {
            return false;
        }

        @Override
        public boolean onBufferingUpdate(int percent) {
            return false;
        }

        @Override
        public void onControlBarShown(boolean shown) {
            titleView.setVisibility(shown ? View.VISIBLE : View.GONE);
            workOperate.setVisibility(shown ? View.VISIBLE : View.GONE);
            // The detail view shows with the bar only when detailHidden allows it.
            userDetailView.setVisibility(shown && !detailHidden() ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (playReceiver != null)
            unregisterReceiver(playReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled once per press: with lyrics on it turns them off and leaves fullscreen,
        // otherwise it closes the screen; either way the key is consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (videoView.isLyricsEnabled()) {
                videoView.disableLyrics();
                setFullscreen(false);
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // A video already paused by the user keeps autoplay off, so it stays paused after resume.
        if (!videoView.isPlaying()) {
            videoView.setAutoPlay(false);
        }
        videoView.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs the subclass setup, then sends the PLAY broadcast and stops background music.
        initVideoPlayer();
        sendBroadcast(new Intent("com.eldanex.guachat.PLAY"));
        AppUtils.stopBackgroundMusic();
    }


}
