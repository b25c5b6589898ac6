package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.modules.util.NetUtils;

/**
 * ModifyInfoActivity's buttons and rows: back, save, the nickname (to its field), the birthday
 * (date dialog), the sex (menu) and the place (region picker, answered to request 100).
 */
final class ModifyInfoClickListener implements View.OnClickListener {
	static final String REGION_PICKER = "com.eldanex.guachat.activity.personal.ShowAllProvinceActivity";

	private final ModifyInfoActivity owner;

	ModifyInfoClickListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_save:
			owner.saveInfo();
			break;
		case R.id.nickname_textview_rl:
			owner.nicknameInput.requestFocus();
			NetUtils.showSoftInput(owner);
			break;
		case R.id.birthday_textview_rl:
			owner.showDialog(1);
			break;
		case R.id.sex_textview_rl:
			ModifyInfoActivity.showSexMenu(owner);
			break;
		case R.id.location_textview_rl:
			owner.startActivityForResult(new Intent().setClassName(owner, REGION_PICKER), 100);
			break;
		default:
			owner.finish();
			break;
		}
	}
}
