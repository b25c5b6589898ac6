/*
 * Any button of the dialog this listens to calls the setting page's showClearCacheDialog; which
 * button was pressed is not checked.
 */
package com.eldanex.guachat.ui.personal;

import android.content.DialogInterface;

/**
 * The clear-cache dialog's OK: clears the cache.
 */
final class ClearCacheClickListener implements DialogInterface.OnClickListener {

	final SystemSettingActivity owner;

	ClearCacheClickListener(SystemSettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.showClearCacheDialog();
	}
}
