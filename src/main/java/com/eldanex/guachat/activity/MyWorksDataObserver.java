package com.eldanex.guachat.activity;

import android.database.DataSetObserver;

/** When the last work is gone from the list, the fragment shows its empty page. */
final class MyWorksDataObserver extends DataSetObserver {
	private final MyWorksFragment owner;

	MyWorksDataObserver(MyWorksFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onChanged() {
		if (owner.adapter.getCount() == 0) {
			owner.showWorks();
		}
	}
}
