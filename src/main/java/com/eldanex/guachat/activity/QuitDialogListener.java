package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;

/** The quit question answered yes: the app is marked as quitting and the main tabs close. */
final class QuitDialogListener implements View.OnClickListener {
	private final MainTabActivity owner;

	QuitDialogListener(MainTabActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		GuaGuaApplication.getInstance().quitRequested = true;
		owner.finish();
	}
}
