package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.R;

/** BindPhoneActivity's buttons: back, send the code to the phone, bind with the code. */
final class BindPhoneClickListener implements View.OnClickListener {
	private final BindPhoneActivity owner;

	BindPhoneClickListener(BindPhoneActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			BindPhoneActivity.sendVerifyCode(owner);
			break;
		case R.id.btn_bind:
			BindPhoneActivity.bindPhone(owner);
			break;
		default:
			owner.finish();
			break;
		}
	}
}
