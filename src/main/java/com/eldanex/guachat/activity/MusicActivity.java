/*
 * Plays one published work. onCreate reads the launch fields from a serialized WorkPlayParam or,
 * if there is none, from separate extras, and then calls super.onCreate. It builds five request
 * objects that all report to one shared HttpListener. It then either asks the server for the
 * work's detail (fromType 1) or loads images straight from the passed WorkInfo. setupContent
 * chooses between a local file and the remote URL. onPlayerResume builds the controller objects
 * lazily, finish releases them, and the login receiver registered in onCreate is unregistered in
 * onDestroy.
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
import com.eldanex.guachat.widget.NormalControl;

public class MusicActivity extends MediaPlayerActivity {
	private static String TAG = "MusicActivity";
	int uid;
	private String nickname;
	private String workName = "";
	private String workUrl = "";
	String workId;
	int workType = 0;
	private int fromType = 0;
	int type = 1;
	WorkInfoRequest infoRequest;
	private WorkDetailRequest playRequest;
	private BindPhoneRequest detailRequest;
	private PhotoViewRequest statusRequest;
	FollowRequest shareRequest;
	FollowState musicInfo;
	private WorkInfo workInfo;
	LoadingDialog progressDialog;

	HttpListener httpListener = new MusicHttpListener(this);

	private View.OnClickListener clickListener = new MusicClickListener(this);

	protected ControllerParams loadingDialog;
	protected ControlBar firstPanel;
	protected ControlBar secondPanel;

	/**
	 * Runs LoadTask on its own thread with the given ids and profile data; onCreate calls this
	 * only when the passed WorkInfo has a positive pairId.
	 */
	final void startBackgroundTask(int long_id, int middle_id, String nickname,
			String headurl) {
		LoadTask task = new LoadTask(this, nickname, headurl, long_id,
				middle_id);
		task.start();
	}

	/**
	 * With no network, only a dialog is shown and nothing is sent. Otherwise the report is tagged
	 * with the activity's toString and answered through the shared httpListener, and the thanks
	 * dialog opens at once without waiting for the response.
	 */
	static void reportWork(MusicActivity activity, String reason) {
		if (!NetUtils.isNetworkAvailable()) {
			AppUtils.showMessageDialog(activity, R.string.pleasechecknetwork,
					new NetworkCheckListener(activity));
		} else {
			ReportRequest reportRequest = new ReportRequest(activity.toString());
			reportRequest.setHttpListener(activity.httpListener);
			reportRequest.report(activity.uid, activity.workType,
					activity.workId, reason);
			AppUtils.showMessageDialog(activity, R.string.tks_to_report,
					new ReportDoneListener(activity));
		}
	}

	static void confirmBlacklist(MusicActivity activity) {
		AppUtils.showConfirmDialog(activity, R.string.throw_black_sign,
				new BlacklistListener(activity));
	}

	public static void showNormalLayout() {
		AppUtils.dismissDialog();
	}

	@Override
	public final void setupContent() {
		// Only type 1 looks for a local copy by workId. The remote workUrl is used when no local
		// work matches, or for any other type.
		if (type == 1) {
			LocalWork work = LocalWorkManager.findWork(workId);
			if (work != null) {
				musicView.setVideoFilePath(work.filePath);
				return;
			}
		}

		musicView.setVideoFilePath(workUrl);
	}

	@Override
	protected final void onPlayerResume() {
		// The null check means the controllers are built only once, until finish sets
		// loadingDialog back to null. Both panels share this one ControllerParams, so they drive
		// the same controller.
		if (loadingDialog == null) {
			loadingDialog = new ControllerParams(this, uid, workId, workType,
					userDetailView);

			firstPanel = new FullscreenControl(loadingDialog, workOperateView);
			secondPanel = new NormalControl(loadingDialog, fullscreenBottomBar
					.getBusinessLayout());
			userDetailView.bindUser(this, uid, nickname, true);
		}
	}

	@Override
	public void finish() {
		// The controller is released before the reference is dropped, so a repeated finish does
		// not release it twice.
		if (loadingDialog != null) {
			loadingDialog.controller.release();
		}
		loadingDialog = null;
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		EventLogger.onEvent(30000006, "1");
		Intent intent = getIntent();
		WorkPlayParam param = (WorkPlayParam) intent
				.getSerializableExtra("WorkPlayParam");
		// A WorkPlayParam takes precedence. In the fallback, missing extras default to uid 0,
		// workType 0, fromType 0 and type 1, while missing strings and workInfo become null.
		if (param != null) {
			uid = param.uid;
			nickname = param.nickname;
			workName = param.workName;
			workId = param.workId;
			workUrl = param.workUrl;
			workType = param.workType;
			fromType = param.fromType;
			type = param.type;
			workInfo = param.workInfo;
		} else {
			uid = intent.getIntExtra("UID", 0);
			workName = intent.getStringExtra("workname");
			workId = intent.getStringExtra("workId");
			workUrl = intent.getStringExtra("workURL");
			workType = intent.getIntExtra("workType", 0);
			fromType = intent.getIntExtra("fromType", 0);
			nickname = intent.getStringExtra("nickname");
			type = intent.getIntExtra("type", 1);
			workInfo = (WorkInfo) intent.getSerializableExtra("workInfo");
		}

		// The launch fields are filled before super.onCreate, so they are already set if the
		// superclass calls setupContent during creation.
		super.onCreate(savedInstanceState);
		// Each request is tagged with this activity's toString, and all of them share
		// httpListener, which has to tell the responses apart.
		infoRequest = new WorkInfoRequest(toString());
		playRequest = new WorkDetailRequest(toString());
		detailRequest = new BindPhoneRequest(toString());
		shareRequest = new FollowRequest(toString());
		statusRequest = new PhotoViewRequest(toString());
		infoRequest.setHttpListener(httpListener);
		playRequest.setHttpListener(httpListener);
		detailRequest.setHttpListener(httpListener);
		shareRequest.setHttpListener(httpListener);
		statusRequest.setHttpListener(httpListener);
		// A play is counted only when the user has a session.
		if (UserManager.getInstance().hasSession()) {
			statusRequest.addPlayCount(uid, workId, workType);
		}

		titleView.setupTitle(-1, R.drawable.btn_back_selector,
				R.drawable.btn_more_selector, 0, 0);

		titleView.leftButton.setOnClickListener(clickListener);
		titleView.rightButton.setOnClickListener(clickListener);
		titleView.titleText.setText(workName);

		// For type 2 with a logged-in user, the follow state for uid is queried, and the more
		// button stays disabled from this point.
		if (type == 2 && AppUtils.isLoggedIn()) {
			shareRequest.query(String.valueOf(uid));
			titleView.rightButton.setEnabled(false);
		}

		// fromType 1 gets its data from the server. Every other value needs a non-null workInfo in
		// the launch data, because playMode and pairId are read from it directly.
		if (fromType == 1) {
			playRequest.requestDetail(uid, "" + workId, workType);
		} else {

			musicView.loadImages(this, uid, workInfo.playMode);
			if (workInfo.pairId > 0) {
				startBackgroundTask(workInfo.anchorId, workInfo.pairId,
						workInfo.userName, workInfo.headUrl);
			}
		}
		// This receiver is unregistered in onDestroy.
		loginReceiver = new MusicLoginStateReceiver(this);
		registerReceiver(loginReceiver, LoginReceiver.createLoginFilter());
	}

	private LoginReceiver loginReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Playback is stopped before the player is released.
		musicView.stop();
		musicView.release();
		unregisterReceiver(loginReceiver);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
