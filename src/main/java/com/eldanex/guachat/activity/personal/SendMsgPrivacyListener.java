package com.eldanex.guachat.activity.personal;

import android.content.DialogInterface;

/** PrivacySetActivity: who may send private messages, item 0 everybody, 1 only the users followed. */
final class SendMsgPrivacyListener implements DialogInterface.OnClickListener {
	private final PrivacySetActivity owner;

	SendMsgPrivacyListener(PrivacySetActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sendMsgPrivacy = which;
		owner.sendMsgSetting.setText(PrivacyHttpListener.label(which));
	}
}
