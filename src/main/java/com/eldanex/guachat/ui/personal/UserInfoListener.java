/*
 * Waits for the banner list meant for RegisterSuccessActivity and hands it to the page's banners
 * and popup ad.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.GeneralCallbackBinder;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;

/**
 * Shows the register success page's banners and popup ad once they are loaded, then stops
 * listening.
 */
final class UserInfoListener extends GeneralCallbackBinder {

	final RegisterSuccessActivity owner;

	UserInfoListener(RegisterSuccessActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onGetBannerFinish(ArrayList<TaskInfo> taskInfoList, PageInfo pageInfo) {
		// Banner answers reach every registered listener; only the one whose page tag equals this
		// activity's toString belongs here.
		if (!pageInfo.tag.equals(owner.toString())) {
			return;
		}
		// Unregistering first makes the handler act at most once, even when the page is already
		// finishing.
		LoginStateManager.getInstance().getDispatcher().unregister(this);
		if (!owner.isFinishing()) {
			RegisterSuccessActivity.showBanners(owner, taskInfoList);
			RegisterSuccessActivity.showPopupAd(owner, taskInfoList);
		}
	}
}
