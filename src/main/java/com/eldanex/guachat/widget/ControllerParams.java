package com.eldanex.guachat.widget;

import android.app.Activity;

import com.eldanex.guachat.R;

/**
 * What a work's operation row (WorkOperate) is set up for. A recording screen's row, and a local
 * work's (new ControllerParams()), is about no published work and holds nothing. A player screen's
 * rows share the published work's params: the screen, the singer (uid), the work (workId, and its
 * workType as the server counts it), the user panel, the controller of the rows' requests and the
 * panel of reasons to report the work for.
 */
public class ControllerParams {
	public Activity activity;
	public int uid;
	public String workId;
	public int type;
	public UserDetailView userDetailView;
	public OperateController controller;
	public MenuDialog panel;

	public ControllerParams() {
	}

	public ControllerParams(Activity activity, int uid, String workId, int type, UserDetailView userDetailView) {
		this.activity = activity;
		this.uid = uid;
		this.workId = workId;
		this.type = type;
		this.userDetailView = userDetailView;
		controller = new OperateController(this);
		panel = new MenuDialog(activity);
		for (String reason : activity.getResources().getStringArray(R.array.report_reasons)) {
			panel.addItem(reason, reason, controller);
		}
	}
}
