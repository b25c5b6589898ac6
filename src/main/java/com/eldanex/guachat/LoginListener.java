/*
 * Logs back in to the given host as soon as it is built and joins the dispatcher's event bus. Each
 * of the four results marks it done and removes it from the dispatcher. A finished login stores
 * the account in UserSession, and a failed login period clears the stored login.
 */
package com.eldanex.guachat;

import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.protocol.request.LoginService;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;

final class LoginListener extends ApiResultStub {
	private boolean loginDone = false;
	private LoginService loginHelper;
	private String userAccount;

	LoginListener(String host) {
		super();
		loginHelper = new LoginService(toString());
		LoginStateManager.getInstance().getDispatcher().getEventBus().register(this);
		loginHelper.login(host);
	}
	
	/**
	 * Read by LoginInitListener.isLoginDone, so the application is not ready until one of the four
	 * results arrives.
	 */
	public final boolean isLoginDone() {
		return loginDone;
	}

	@Override
	public final void onLoginPeriodFinish(boolean isTokenValid) {
		super.onLoginPeriodFinish(isTokenValid);
		loginDone = true;
		LoginStateManager.getInstance().getDispatcher().removeListener(this);
	}

	@Override
	public final void onLoginPeriodFail(int errorcode, String errorMsg) {
		super.onLoginPeriodFail(errorcode, errorMsg);
		UserSession.clearLogin();
		loginDone = true;
		LoginStateManager.getInstance().getDispatcher().removeListener(this);
	}

	@Override
	public final void onLoginFinish(UserAccount account) {
		if (userAccount != null) {
			account.password = userAccount;
		}
		UserSession.setLogin(account);
		LoginStateManager.getInstance().getDispatcher().removeListener(this);
		loginDone = true;
	}

	@Override
	public final void onLoginFail(int errorcode, String errorMsg) {
		LoginStateManager.getInstance().getDispatcher().removeListener(this);
		loginDone = true;
	}
}
