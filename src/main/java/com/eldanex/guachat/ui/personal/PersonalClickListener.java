package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;

/**
 * Routes each button of the "Me" page to its screen. The pages of the user's own data ask a
 * logged-out user to log in first; a second tap within a second on a throttled button is dropped.
 */
final class PersonalClickListener implements View.OnClickListener {

	final PersonalFragment owner;

	PersonalClickListener(PersonalFragment owner) {
		this.owner = owner;
	}

	private void open(Class<?> screen) {
		owner.startActivity(new Intent(owner.getActivity(), screen));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (owner.clickTimes.allowClick(id)) {
			return;
		}
		switch (id) {
		case R.id.new_person_user_icon_bg:
		case R.id.new_person_autograph_hint:
		case R.id.new_person_button_xcoin_exchange:
			PersonalFragment.openPersonalInfo(owner);
			break;
		case R.id.new_person_user_guest_hint:
			PersonalFragment.startLogin(owner);
			break;
		case R.id.new_person_button1:
			PersonalFragment.showLogoutDialog(owner);
			break;
		case R.id.new_person_button_recharge:
			if (owner.checkLoggedIn()) {
				owner.startActivity(new Intent(owner.getActivity(), RechargeActivityV2.class));
			}
			break;
		case R.id.new_person_button_consumption_record:
			if (owner.checkLoggedIn()) {
				open(MyWealthActivity.class);
			}
			break;
		case R.id.person_extra_btns:
			if (owner.checkLoggedIn()) {
				open(CollectionRoomActivity.class);
			}
			break;
		case R.id.new_person_button_setting:
			open(SystemSettingActivity.class);
			break;
		case R.id.person_about:
			open(AboutActivity.class);
			break;
		case R.id.person_feedback:
			open(FeedBackActivity.class);
			break;
		default:
			break;
		}
	}
}
