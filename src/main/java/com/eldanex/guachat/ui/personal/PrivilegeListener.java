/*
 * Turns the nobility answer into the privilege fragment's content. The whole object feeds the
 * charge display, then its "list" array feeds the privilege list; a failure becomes a toast.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.modules.util.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nobility answer: the month's charge and level, and the privileges ("list") for the page.
 */
final class PrivilegeListener extends ApiResultStub {

	final AristocraticPrivilegeFragment owner;

	PrivilegeListener(AristocraticPrivilegeFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onNobilityinfoSuccess(String nobilityInfo) {
		// The answer can arrive after the fragment's view is gone; then there is nothing to fill,
		// so it is dropped.
		if (owner.getView() == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(nobilityInfo);
			owner.showChargeInfo(json);
			owner.loadPrivilegeList(json.getJSONArray("list"));
		} catch (JSONException e) {
		}
	}

	@Override
	public void onNobilityinfoFail(int errorCode, String desc) {
		// Without an attached activity there is no context for the toast.
		if (owner.getActivity() != null) {
			ToastUtil.show(owner.getActivity(), desc);
		}
	}
}
