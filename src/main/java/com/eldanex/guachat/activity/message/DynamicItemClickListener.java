/*
 * Builds a UserInfo holding only the tapped item's uid and nickname and starts the personal page
 * with type 2.
 */
package com.eldanex.guachat.activity.message;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.util.AppUtils;

/** A tap on a feed item opens the page of the user who published it. */
final class DynamicItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * Given as a string, so the activity is started through setClassName without this package
	 * referring to its class.
	 */
	static final String PRIVATE_ACTIVITY = "com.eldanex.guachat.activity.personal.PrivateActivity";

	private final DynamicActivity owner;

	DynamicItemClickListener(DynamicActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions at or past the item count, such as a footer row, open nothing.
		if (position >= owner.adapter.items.size()) {
			return;
		}
		DynamicItem item = owner.adapter.items.get(position);
		UserInfo user = new UserInfo();
		user.uid = AppUtils.parseInt(item.getUid());
		user.nickName = item.getNickname();
		Intent intent = new Intent().setClassName(owner, PRIVATE_ACTIVITY);
		intent.putExtra("type", 2);
		intent.putExtra("user", user);
		owner.startActivity(intent);
	}
}
