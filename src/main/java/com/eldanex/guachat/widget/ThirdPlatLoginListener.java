package com.eldanex.guachat.widget;

/** Hears how signing in with a third-party platform went. */
public interface ThirdPlatLoginListener {

	/** The user is signed in with the platform. */
	void onLoginSuccess(int tid, String name);

	/** The platform's sign-in refused; message says why. */
	void onLoginFailed(int tid, String message);
}
