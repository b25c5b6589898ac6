package com.eldanex.guachat.widget;

import android.view.View;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.FollowState;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.ReportRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.core.http.HttpManager;

import java.util.ArrayList;

/**
 * What a published work's rows (ControlBar) ask of the server: whether the user follows the singer
 * (asked once when a user is logged in and the work is not the user's own, toggled by the rows'
 * follow buttons and shown on each row), and the report of the work for the reason chosen in the
 * params' panel. release() drops the answers still to come.
 */
public class OperateController extends HttpListener implements View.OnClickListener {
	private final ControllerParams params;
	private final FollowRequest followRequest;
	final ArrayList<ControlBar> bars = new ArrayList<ControlBar>();
	FollowState followState;

	OperateController(ControllerParams params) {
		this.params = params;
		followRequest = new FollowRequest(toString());
		followRequest.setHttpListener(this);
		UserManager user = UserManager.getInstance();
		if (user.isLogin() && user.getUid() != params.uid) {
			followRequest.query(String.valueOf(params.uid));
		}
	}

	/** Follows the singer, or unfollows; a user not logged in is asked to first. */
	void follow() {
		if (AppUtils.isNotLoggedIn()) {
			AppUtils.showLogin(params.activity);
		} else {
			followRequest.follow(String.valueOf(params.uid));
		}
	}

	/** A reason of the panel: reports the work for it (the item's tag). */
	@Override
	public void onClick(View v) {
		ReportRequest request = new ReportRequest(toString());
		request.setHttpListener(this);
		request.report(params.uid, params.type, params.workId, (String) v.getTag());
	}

	public void release() {
		HttpManager.getInstance().cancelRequests(toString());
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		Toast.makeText(params.activity, R.string.pleasechecknetwork, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void onServerFault(Object source) {
		Toast.makeText(params.activity, ((HttpRequest) source).response.message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServerSuccessfully(Object source) {
		if (source == followRequest) {
			followState = (FollowState) followRequest.response.data;
			for (ControlBar bar : bars) {
				bar.showFollowState(followState.following);
			}
		} else {
			Toast.makeText(params.activity, R.string.tks_to_report, Toast.LENGTH_SHORT).show();
		}
	}
}
