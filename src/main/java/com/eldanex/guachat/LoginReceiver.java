/*
 * Turns the app's login-success and logout broadcasts into two abstract callbacks. A subclass
 * registers with the filter from createLoginFilter(), and the final onReceive() routes each
 * matching action to onLoginSuccess() or onLogout(). A null intent or any other action is ignored.
 */
package com.eldanex.guachat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class LoginReceiver extends BroadcastReceiver {

	/**
	 * Builds a new filter on every call with exactly the two actions that onReceive() recognises,
	 * so the filter and the dispatch stay in step.
	 */
	public static final IntentFilter createLoginFilter() {
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.eldanex.guachat.LOGIN_SUCCESS");
        filter.addAction("com.eldanex.guachat.LOGOUT");
        return filter;
	}
	
	public abstract void onLoginSuccess();

	public abstract void onLogout();

	@Override
	public final void onReceive(Context context, Intent intent) {
        String action = null;
        if (intent != null) {
        	action = intent.getAction();
        }
        if ("com.eldanex.guachat.LOGIN_SUCCESS".equals(action)) {
        	onLoginSuccess();
        } else if ("com.eldanex.guachat.LOGOUT".equals(action)) {
        	onLogout();
        }
	}

}
