/*
 * Shows the sex picked in ModifyInfoActivity's dialog. Any index other than 0 shows female, and
 * only the shown text changes; no request is made here.
 */
package com.eldanex.guachat.activity.personal;

import android.content.DialogInterface;

import com.eldanex.guachat.R;

/** ModifyInfoActivity's sex dialog: item 0 male, 1 female. */
final class SexItemClickListener implements DialogInterface.OnClickListener {
	private final ModifyInfoActivity owner;

	SexItemClickListener(ModifyInfoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.sexText.setText(which == 0 ? R.string.male : R.string.female);
	}
}
