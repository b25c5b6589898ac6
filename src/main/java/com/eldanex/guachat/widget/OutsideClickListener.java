package com.eldanex.guachat.widget;

import android.view.View;

/**
 * A tap above the gift panel closes it.
 */
final class OutsideClickListener implements View.OnClickListener {
	final GiftDialog owner;

	OutsideClickListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.dismiss();
	}
}
