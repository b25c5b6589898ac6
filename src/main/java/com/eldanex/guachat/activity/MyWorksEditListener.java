package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

/** My works' edit button opens the screen that deletes some of them. */
final class MyWorksEditListener implements View.OnClickListener {
	/** Named, so that it is found whichever build it is in. */
	static final String EDIT_LOCAL_WORK_ACTIVITY = "com.eldanex.guachat.activity.EditLocalWorkActivity";

	private final MyWorksFragment owner;

	MyWorksEditListener(MyWorksFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.startActivity(new Intent().setClassName(owner.getActivity(), EDIT_LOCAL_WORK_ACTIVITY));
	}
}
