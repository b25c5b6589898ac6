package com.eldanex.guachat.activity;

import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;

/** A refresh without a valid keyword ends here, without a search, telling to give one. */
final class SearchRetryRunnable implements Runnable {
	private final AccompanySearchActivity owner;

	SearchRetryRunnable(AccompanySearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		Toast.makeText(owner, R.string.tip_input_keyword, Toast.LENGTH_SHORT).show();
	}
}
