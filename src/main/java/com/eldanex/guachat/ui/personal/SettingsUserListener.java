package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserAccount;

/**
 * A login while the settings show: the web game takes the cache size's place.
 */
final class SettingsUserListener extends ApiResultStub {

	final SystemSettingActivity owner;

	SettingsUserListener(SystemSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onLoginFinish(UserAccount account) {
		owner.hideView(owner.cacheSizeView);
		owner.showView(owner.webGameButton);
	}
}
