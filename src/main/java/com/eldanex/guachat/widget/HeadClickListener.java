/*
 * Opens PrivateActivity for the user the panel shows, passing a UserInfo built from the panel's
 * userId and sourceTag, with the extra type set to 2.
 */
package com.eldanex.guachat.widget;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.activity.personal.PrivateActivity;
import com.eldanex.guachat.bean.UserInfo;

/** A tap on the user panel's head opens that user's page. */
final class HeadClickListener implements View.OnClickListener {
	private final UserDetailView owner;

	HeadClickListener(UserDetailView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		UserInfo user = new UserInfo();
		user.uid = owner.userId;
		user.nickName = owner.sourceTag;
		// putExtra accepts the UserInfo only as a Serializable or Parcelable value.
		owner.context.startActivity(new Intent(owner.context, PrivateActivity.class).putExtra("type", 2)
				.putExtra("user", user));
	}
}
