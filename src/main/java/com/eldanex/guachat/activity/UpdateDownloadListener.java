/*
 * Starts the version download screen, passing the update's URL as "apkUrl" and its new version as
 * "newVersion". The update info is fixed when the listener is built, so each dialog needs its own
 * listener for its update.
 */
package com.eldanex.guachat.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guachat.model.UpdateInfo;

/** The update dialog's download button: opens the download of the new version. */
final class UpdateDownloadListener implements DialogInterface.OnClickListener {
	private final HomeActivity owner;
	private final UpdateInfo updateInfo;

	UpdateDownloadListener(HomeActivity owner, UpdateInfo updateInfo) {
		this.owner = owner;
		this.updateInfo = updateInfo;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(owner, VersionDownLoadActivity.class);
		intent.putExtra("apkUrl", updateInfo.getUrl());
		intent.putExtra("newVersion", updateInfo.getNewVersion());
		owner.startActivity(intent);
	}
}
