/*
 * A tap opens ShareActivity with a new ShareController of type 2 under the ShareController extra;
 * no photo data is put in the intent here.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

/** Shares another user's photo (ShareActivity, type 2: something published). */
final class PhotoShareClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoShareClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent(owner, ShareActivity.class).putExtra("ShareController", new ShareController(2)));
	}
}
