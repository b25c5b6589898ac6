/*
 * Plays one work in the base player screen, reading its details from a WorkPlayParam extra or else
 * from separate extras. These fields are filled before super.onCreate because the base onCreate
 * calls setVideoSource, which reads type, workId and workUrl. After that it creates five requests
 * that share one listener and counts a play when a user is logged in. It wires the title buttons
 * to a menu for reporting the work or blocking its author. For type 2 it asks for the follow state
 * now and again after each login broadcast, with the right button disabled until a reply or error
 * comes back. It then fetches the work detail when fromType is 1, or otherwise starts a lyrics
 * lookup when the work has a pairId.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.FollowState;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LyricLine;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.bean.WorkPlayParam;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.guachat.net.request.BindPhoneRequest;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.PhotoViewRequest;
import com.eldanex.guachat.net.request.ReportRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.net.request.WorkInfoRequest;
import com.eldanex.guachat.stat.EventLogger;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ControlBar;
import com.eldanex.guachat.widget.ControllerParams;
import com.eldanex.guachat.widget.FullscreenControl;
import com.eldanex.guachat.widget.LoadingDialog;
import com.eldanex.guachat.widget.MenuDialog;
import com.eldanex.guachat.widget.NormalControl;

import java.util.ArrayList;
import java.util.Objects;

public class VideoActivity extends VideoPlayerActivity {

	private static String TAG = "VideoActivity";
	private String workName = "";

	/** 作品在网络上的URL */
	private String workUrl = "";

	private PhotoViewRequest playCountRequest;
	int userId;
	private String nickname;
	int workType = 0;
	private int fromType = 0;
	String workId;
	private LoginReceiver loginReceiver;
	private BindPhoneRequest commentRequest;
	WorkInfoRequest workInfoRequest;
	private WorkDetailRequest workDetailRequest;
	/**
	 * 1 lets setVideoSource prefer a locally saved copy; 2 triggers the follow-state query.
	 */
	int type = 1;
	FollowRequest praiseRequest;
	FollowState workBean;

	private WorkInfo workInfo;

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The left button closes the screen; any other view using this listener, here the
			// right button, opens the menu.
			if (v == titleView.leftButton) {
				finish();
			} else {
				MenuDialog menu = new MenuDialog(VideoActivity.this);
				menu.addItem(getText(R.string.text_report), null, new View.OnClickListener() {
					@Override
					public void onClick(View item) {
						MenuDialog reasons = new MenuDialog(VideoActivity.this);
						for (String reason : getResources().getStringArray(R.array.report_reasons)) {
							// Each reason string is also the item's tag, so the chosen view hands
							// the same text to report.
							reasons.addItem(reason, reason, new View.OnClickListener() {
								@Override
								public void onClick(View chosen) {
									report((String) chosen.getTag());
								}
							});
						}
						reasons.show();
					}
				});
				menu.addItem(getText(R.string.player_black), null, new View.OnClickListener() {
					@Override
					public void onClick(View item) {
						confirmBlock();
					}
				});
				menu.show();
			}
		}
	};

	public static void closeDialog() {
		AppUtils.dismissDialog();
	}

	/**
	 * Without a network only a hint dialog appears; otherwise the report is sent and the thank-you
	 * dialog is shown at once, without waiting for the server reply.
	 */
	private void report(String reason) {
		if (!NetUtils.isNetworkAvailable()) {
			AppUtils.showMessageDialog(this, R.string.pleasechecknetwork, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeDialog();
				}
			});
		} else {
			// A new request each time; it reports to the shared listener, which takes no action
			// for it.
			ReportRequest reportRequest = new ReportRequest(this.toString());
			reportRequest.setHttpListener(httpListener);
			reportRequest.report(userId, workType, workId, reason);
			AppUtils.showMessageDialog(this, R.string.tks_to_report, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeDialog();
				}
			});
		}
	}

	private void confirmBlock() {
		AppUtils.showConfirmDialog(this, R.string.throw_black_sign, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Runs only after the user confirms, then closes the dialog.
				workInfoRequest.removeFromBlackList(userId, 1);
				closeDialog();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		EventLogger.onEvent(30000006, "1");
		Intent intent = getIntent();
		// A WorkPlayParam extra wins over the separate extras; without it, missing ints fall back
		// to 0, and type falls back to 1.
		WorkPlayParam param = (WorkPlayParam)intent.getSerializableExtra("WorkPlayParam");
		if(param != null){
			userId= param.uid;
			nickname = param.nickname;
			workName = param.workName;
			workId = param.workId;
			workUrl = param.workUrl;
			workType =  param.workType;
			fromType = param.fromType;
			type =param.type;
			workInfo = param.workInfo;
		}else{
			userId = intent.getIntExtra("UID", 0);
			nickname = intent.getStringExtra("nickname");
			workName = intent.getStringExtra("workname");
			workId = intent.getStringExtra("workId");
			workUrl = intent.getStringExtra("workURL");
			workType =  intent.getIntExtra("workType", 0);
			fromType =  intent.getIntExtra("fromType", 0);
			type =  intent.getIntExtra("type", 1);
			workInfo =(WorkInfo)intent.getSerializableExtra("workInfo");	
		}		
		
		// Must come after the fields above, because the base onCreate calls setVideoSource, which
		// reads them.
		super.onCreate(savedInstanceState);

		workInfoRequest = new WorkInfoRequest(this.toString());
		workDetailRequest = new WorkDetailRequest(this.toString());
		commentRequest = new BindPhoneRequest(this.toString());
		praiseRequest = new FollowRequest(this.toString());
		playCountRequest = new PhotoViewRequest(this.toString());

		workInfoRequest.setHttpListener(httpListener);
		workDetailRequest.setHttpListener(httpListener);
		commentRequest.setHttpListener(httpListener);
		praiseRequest.setHttpListener(httpListener);
		playCountRequest.setHttpListener(httpListener);

		// A play is counted only for a logged-in user.
		if(UserManager.getInstance().isLogin()){
			playCountRequest.addPlayCount(userId, workId, workType);
		}

		// titleView exists only after the base onCreate has inflated the layout.
		titleView.setupTitle(-1, R.drawable.btn_back_selector, R.drawable.btn_more_selector, 0, 0);
		titleView.leftButton.setOnClickListener(clickListener);
		titleView.rightButton.setOnClickListener(clickListener);
		titleView.titleText.setText(workName);

		// For type 2 the follow state is asked again after a login broadcast. The right button
		// stays disabled until it is answered.
		loginReceiver = new LoginReceiver() {

			@Override
			public void onLoginSuccess() {
				if(type == 2){
					if (AppUtils.checkLogin()) {
						praiseRequest.query(String.valueOf(userId));
						titleView.rightButton.setEnabled(false);							
					}	
				}
			}

			@Override
			public void onLogout() {
			}
		};

		registerReceiver(loginReceiver, LoginReceiver.createLoginFilter());

		// Same question as on login, for a user already logged in when the screen opens.
		if(type == 2){
			if (AppUtils.checkLogin()) {
				praiseRequest.query(String.valueOf(userId));
				titleView.rightButton.setEnabled(false);							
			}
		}
		
		if (fromType == 1) {
			// In the other branch workInfo must be non-null, because its pairId is read without a
			// check.
			workDetailRequest.queryWorkDetail(userId, "" + workId, workType);
		} else {
			if (workInfo.pairId > 0)
				loadWorkInfo(workInfo.anchorId, workInfo.pairId, workInfo.workId, workInfo.voiceUrl);
		}
	}


	LoadingDialog videoPlayer;

	protected ControllerParams videoController;
	protected ControlBar normalControl;
	protected ControlBar fullscreenControl;

	@Override
	public final void setVideoSource() {
		// 作品url
		if (type == 1 ) {
			// For type 1 a saved local copy is played when one exists; otherwise, and for every
			// other type, the network URL is used.
			LocalWork localWork = LocalWorkManager.findWork(workId);
			if (localWork != null) {
				videoView.setVideoFilePath(localWork.filePath);
				return ;
			}
		}
		videoView.setVideoFilePath(workUrl);
	}

	@Override
	protected final void initVideoPlayer() {
		// The base onResume calls this on every resume; the null check builds the controllers
		// once, until finish clears videoController.
		if (videoController == null) {
			videoController = new ControllerParams(this, userId, workId, workType, userDetailView);
			fullscreenControl = new FullscreenControl(Objects.requireNonNull(videoController), workOperate);
			normalControl = new NormalControl(Objects.requireNonNull(videoController), fullscreenBottomBar.getBusinessLayout());
			userDetailView.bindUser(this, userId, nickname, true);
		}
	}

	@Override
	public void finish() {
		// Closes the controller panel and drops the controller before the base finish pauses and
		// releases the video.
		if (videoController != null) {
			videoController.panel.close();
		}
		videoController = null;
		super.finish();
	}

	HttpListener httpListener = new HttpListener() {

		@Override
		public void doConnectError(int errCode, String errMsg, Object source) {
			// Any failure of the follow query enables the right button again, so it does not stay
			// disabled; failures of other requests are ignored.
			if (source == praiseRequest) {
				titleView.rightButton.setEnabled(true);
			}
		}

		@Override
		public void doParserError(int errCode, String errMsg, Object source) {
			if (source == praiseRequest) {
				titleView.rightButton.setEnabled(true);
			}
		}

		@Override
		public void onServerFault(Object source) {
			if (source == praiseRequest) {
				titleView.rightButton.setEnabled(true);
			}
		}

		@Override
		public void onServerSuccessfully(Object source) {
			// The work detail is only stored here; a follow reply just enables the right button
			// again.
			if (source == workDetailRequest) { // 作品详情
				workBean = workDetailRequest.workBean;
			} else if (source == praiseRequest) {
				titleView.rightButton.setEnabled(true);
			}
		}
	};

	/**
	 * 获取乐谱信息
	 * @param anchorId 主唱Id
	 * @param pairId 歌曲Id
	 */
	final void loadWorkInfo(int anchorId, int pairId, final String workId, final String localVoiceUrl) {
		new Thread(){

			@Override
			public void run() {
				ArrayList<LyricLine> songList = AppUtils.getLyricsByWorkId(workId);
				if (songList == null) {
					songList = AppUtils.getLyrics(localVoiceUrl);
				}
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		// Removes this class's receiver before the base onDestroy removes its own play receiver.
		unregisterReceiver(loginReceiver);
		super.onDestroy();

	}
}
