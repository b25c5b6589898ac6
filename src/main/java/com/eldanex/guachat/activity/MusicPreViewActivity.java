/*
 * Previews a work in one of two modes, chosen by the "type" extra. In type 1, the LocalWorkInfo's
 * record and accompaniment files are mixed at their stored volumes. In type 2, a LocalWork is
 * played from its file. onCreate reads the param and playMode before super.onCreate and finishes
 * for any other type, then showNormalLayout sets the title and operation buttons. For a type 2
 * work that has a server id and status 2, it also requests the work's URL. setupContent feeds
 * musicView according to the same type. A screen wake lock is acquired in onResume and released in
 * onPause.
 */
package com.eldanex.guachat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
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
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.SharedWorkController;
import com.eldanex.guachat.widget.UnavailableController;

import java.io.File;

public class MusicPreViewActivity extends MediaPlayerActivity {
	private int previewType;
	LocalWorkInfo previewParam;
	LocalWork workItem;
	private int playMode = 2;
	private View.OnClickListener clickListener = new PreviewClickListener(this);
	private PowerManager.WakeLock wakeLock;
	WorkDetailRequest workUrlRequest;
	private BindPhoneRequest commentRequest;
	LoadingDialog loadingDialog;
	private PreviewHttpListener httpHandler;

	// Stores the local path of the currently shown slide image as the cover
	static void updateCoverPath(MusicPreViewActivity activity) {
		// Does nothing when there are no slides. Otherwise the current slide's image URL is mapped
		// to its local path through RemoteImageView.
		if (activity.musicView.imageSwitcher.images != null
				&& activity.musicView.imageSwitcher.images.size() > 0) {
			int index = activity.musicView.imageSwitcher.getCurrentIndex();
			String path = RemoteImageView.getLocalPath(activity.musicView.imageSwitcher.images
					.get(index).getImageUrl());
			activity.previewParam.coverPath = path;
		}
	}

	private void showNormalLayout() {
		// Type 1 uses the local-work controls: delete, share and report on the first, second and
		// third buttons.
		if (previewType == 1) {
			titleView.setupTitleText(previewParam.launchParam.songName, -1, View.GONE);
			new LocalWorkController(new ControllerParams(), workOperateView)
					.apply();
			// A locked work keeps its first button disabled and gets no delete listener.
			if (previewParam.locked) {
				workOperateView.firstButton.setEnabled(false);
			} else {
				workOperateView.firstButton.setOnClickListener(new PreviewDeleteClick(
						this));
			}
			workOperateView.secondButton.setOnClickListener(new PreviewShareClick(this));
			workOperateView.thirdButton.setOnClickListener(new PreviewReportClick(this));
		} else if (previewType == 2) {
			titleView.setupTitleText(workItem.name, -1, View.GONE);
			// A work counts as unavailable when it has no server id or its status is anything
			// other than 2; then only two buttons are wired.
			if (AppUtils.isEmpty(workItem.serverId) || workItem.status != 2) {
				new UnavailableController(new ControllerParams(),
						workOperateView).apply();
				workOperateView.firstButton.setOnClickListener(new PreviewFollowClick(
						this));
				workOperateView.secondButton.setOnClickListener(new PreviewCloseClick(
						this));
			} else {
				// The request objects exist only in this branch and share httpHandler.
				// onActivityResult can run showNormalLayout again, which creates fresh requests
				// each time.
				workUrlRequest = new WorkDetailRequest(toString());
				commentRequest = new BindPhoneRequest(toString());
				httpHandler = new PreviewHttpListener(this);
				workUrlRequest.setHttpListener(httpHandler);
				commentRequest.setHttpListener(httpHandler);
				String beatId = workItem.beatId;
				int uid = UserManager.getInstance().getUid();
				String mid = workItem.serverId;
				// The URL is built from the work's beatId, the current user's uid and the work's
				// server id.
				String uri = WorkDetailRequest.buildUrl(beatId, uid, mid);
				workUrlRequest.request(uri);

				new SharedWorkController(new ControllerParams(), workOperateView)
						.apply();
				workOperateView.firstButton.setOnClickListener(new PreviewPlayClick(this));
				workOperateView.secondButton.setOnClickListener(new PreviewEditClick(this));
				workOperateView.thirdButton
						.setOnClickListener(new PreviewCommentClick(this));
			}
		}
		titleView.leftButton.setOnClickListener(clickListener);
		// The user panel shows the current user, not the work's owner, and only when someone is
		// logged in.
		if (AppUtils.isLoggedIn()) {
			userDetailView.bindUser(this, UserManager.getInstance().getUid(),
					UserManager.getInstance().getUser().nickName, false);
		}
	}

	@Override
	public final void setupContent() {
		// Type 1 mixes two audio files at their saved volumes and takes the lyric path from the
		// launch param.
		if (previewType == 1) {
			musicView.setAudioSource(previewParam.recordFile, previewParam.accompanyFile,
					previewParam.recordVolume, previewParam.accompanyVolume);
			musicView.setLyricFilePath(previewParam.launchParam.lyricPath);
			musicView.prepare();
			musicView.loadImages(this, UserManager.getInstance().getUid(), playMode);

		} else if (previewType == 2) {
			musicView.setVideoFilePath(workItem.filePath);
			String lyricFile = workItem.lyricPath;
			// A lyric path whose file no longer exists is replaced by null, so musicView gets no
			// lyric file instead of a missing one.
			if (lyricFile != null && !new File(lyricFile).exists()) {
				lyricFile = null;
			}
			musicView.setLyricFilePath(lyricFile);
			musicView.prepare();
			musicView.loadImages(this, UserManager.getInstance().getUid(), playMode);

		}
	}

	@Override
	protected final void onPlayerResume() {
		super.onPlayerResume();
		fullscreenBottomBar.hideBusinessLayout();
		Button resultShareButton = fullscreenBottomBar.getPlayStateButton();
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// RelativeLayout uses -1 as its TRUE value for verb rules, so this rule centers the
		// play-state button in its parent.
		int flag = -1;
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT, flag);
		resultShareButton.setLayoutParams(rlp);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// After a successful login (request 3000), the layout is redone only for a work that is on
		// the server with status 2, the branch that builds the requests.
		int loginRequestCode = 3000;
		if (requestCode == loginRequestCode) {
			if (resultCode == RESULT_OK) {
				if (!AppUtils.isEmpty(workItem.serverId)
						&& workItem.status == 2) {
					showNormalLayout();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// This flag is set before super.onCreate, so the controls start hidden.
		controlsHidden = true;
		Intent intent = getIntent();
		previewType = intent.getIntExtra("type", -1);
		if (previewType == 1) {
			previewParam = (LocalWorkInfo) intent
					.getSerializableExtra("param");
			playMode = previewParam.playMode;
		} else if (previewType == 2) {
			workItem = (LocalWork) intent.getSerializableExtra("param");
			playMode = workItem.playMode;
		} else {
			super.onCreate(savedInstanceState);
			finish();
			return;
		}

		// showNormalLayout runs after super.onCreate because it uses views the superclass sets up.
		super.onCreate(savedInstanceState);
		showNormalLayout();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		musicView.stopPreview();
		musicView.release();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (wakeLock != null) {
			wakeLock.release();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume creates and acquires a new lock. SCREEN_BRIGHT keeps the display on, and
		// ON_AFTER_RELEASE restarts the screen timeout when onPause releases it.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
				.newWakeLock((PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE),
						"MyActivity");
		wakeLock.acquire();
	}
}
