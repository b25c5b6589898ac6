package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** OK of "please check the network": opens the device's network settings. */
final class NetworkCheckDialogListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	NetworkCheckDialogListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
