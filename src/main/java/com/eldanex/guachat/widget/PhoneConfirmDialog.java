package com.eldanex.guachat.widget;

import android.app.Activity;
import android.content.DialogInterface;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.RegisterRequest;
import com.eldanex.modules.widget.CustomDialog;

/**
 * Confirms the phone number a verification code is sent to; confirmed, it has the code sent
 * (RegisterRequest.sendCode, heard by the register form).
 */
public class PhoneConfirmDialog extends CustomDialog implements DialogInterface.OnClickListener {

	private final String phone;

	public PhoneConfirmDialog(Activity activity, String phone) {
		super(activity);
		this.phone = phone;
		setTitle(R.string.phone_confirm_title);
		setMessage(activity.getString(R.string.phone_confirm_message, phone));
		setButton(BUTTON_POSITIVE, activity.getString(R.string.ok), this);
		setButton(BUTTON_NEGATIVE, activity.getString(R.string.cancel), (DialogInterface.OnClickListener) null);
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == BUTTON_POSITIVE) {
			new RegisterRequest(toString()).sendCode(phone);
		}
	}
}
