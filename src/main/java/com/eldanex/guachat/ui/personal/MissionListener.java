package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.util.MissionManager;
import com.eldanex.modules.util.ToastUtil;

import org.json.JSONException;

/**
 * Shows the missions on the mission page and, after a reward is taken, what was got and the
 * missions again.
 */
final class MissionListener extends ApiResultStub {

	final TheNewMissionActivity owner;

	MissionListener(TheNewMissionActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onNew_messionFinish(String result) {
		MissionManager.getInstance().load(result, owner, "");
		try {
			owner.showMissions(result);
		} catch (JSONException e) {
			ToastUtil.show(owner, e.getMessage());
		}
	}

	@Override
	public void onNew_messionFail(int errorCode, String desc) {
		ToastUtil.show(owner, desc);
	}

	@Override
	public void onGetrewardFinish(String result) {
		ToastUtil.show(owner, result);
		owner.request.requestNewMissions();
	}

	@Override
	public void onGetrewardFail(int errorCode, String desc) {
		ToastUtil.show(owner, desc);
	}
}
