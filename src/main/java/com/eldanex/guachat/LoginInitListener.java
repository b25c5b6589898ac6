/*
 * Follows the start-up init exchange. On construction it joins the login dispatcher and sends the
 * init and device-token reports. The first init result, success or failure, removes it and marks
 * it done. A successful re-init with a stored login starts a LoginListener, which isLoginDone then
 * waits on; both outcomes make sure a guest identity exists.
 */
package com.eldanex.guachat;

import com.eldanex.guachat.callback.GeneralCallbackBinder;
import com.eldanex.guachat.protocol.request.ReportRequest;
import com.eldanex.guachat.ui.RefreshState;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.PrefsUtils;

public final class LoginInitListener extends GeneralCallbackBinder {
	public LoginInitListener() {
		super();
		listenerId = 1;
		LoginStateManager.getInstance().getDispatcher().addListener(this);
		statistics = new ReportRequest(toString());
		statistics.initialize();
		statistics.reportDeviceToken();
	}

	private int loginCount;
	private void onLoginCountIncrement() {
		loginCount++;
		// loginCount is at least 1 after the increment, so the first result always unregisters.
		if (loginCount > 0) {
			LoginStateManager.getInstance().getDispatcher().removeListener(this);
			loginDone = true;
		}
	}

	private boolean loginDone;
	public final boolean isLoginDone() {
		return loginDone && (loginListener == null || loginListener.isLoginDone());
	}
	
	public LoginListener loginListener;
	
	@Override
	public final void onInitializeFail(int errorcode, String errorMsg) {
		super.onInitializeFail(errorcode, errorMsg);
		PrefsUtils.putInt(GuaGuaApplication.getApp(), "guagua", "reg_mobile", 0);
		onLoginCountIncrement();
		AppConfig.initGuestIdentity();
		RefreshState.lastRefreshTime = 0;
	}

	@Override
	public final void onInitializeFinish(String result, boolean isFirstInit, int interval, boolean isLoggedIn) {
		super.onInitializeFinish(result, isFirstInit, interval, isLoggedIn);

		GuaGuaApplication app = GuaGuaApplication.getApp();
		// The failure path stores 0 here instead of the returned interval.
		PrefsUtils.putInt(app, "guagua", "reg_mobile", interval);

		if (!isFirstInit && UserSession.isLoggedIn()) {
			String host = UserSession.getLoginHost();
			loginListener = new LoginListener(host);
		}
		onLoginCountIncrement();
		// A guest (in a room, say) goes by the stored or a newly generated guest identity.
		AppConfig.initGuestIdentity();

		// Only a logged-in result resets the refresh time, while failure always resets it.
		if (isLoggedIn) {
			RefreshState.lastRefreshTime = 0;
		}
	}
	
	private final int listenerId;
	
	ReportRequest statistics;
}
