/*
 * Handles report results for the application. When the device-token report finishes, it stores the
 * current guagua id in preferences, unregisters itself and clears the application's reference.
 */
package com.eldanex.guachat;

import com.eldanex.guachat.callback.GeneralCallbackBinder;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.PrefsUtils;

final class PushReportListener extends GeneralCallbackBinder {
	final GuaGuaApplication application;

	PushReportListener(GuaGuaApplication a) {
		super();
		application = a;
	}

	@Override
	public final void onReportDeviceTokenFinish(String result) {
		PrefsUtils.putString(application, "guagua", "guagua_id", UserSession.getGuaguaId());
		if (application.pushReportListener != null) {
			LoginStateManager.getInstance().getDispatcher().removeListener(application.pushReportListener);
		}
		application.pushReportListener = null;
	}

	@Override
	public final void onReportPushSettingFinish() {}

	@Override
	public final void onReportPushSettingFail(int errorcode, String errorMsg) {
		// With reportRetries starting at 1, failures resend at values 1, 2 and 3, so at most three
		// resends follow the first attempt.
		if (application.reportRetries <= 3) {
			application.reportRetries++;
			application.reportPushSettings();
		}
	}
}
