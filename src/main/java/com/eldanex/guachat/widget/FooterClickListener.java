package com.eldanex.guachat.widget;

import android.view.View;

/**
 * A tap on MyListView's footer: shows it loading and asks the screen for the next page, or for the
 * first page again while the footer offers a reload.
 */
final class FooterClickListener implements View.OnClickListener {
	private final MyListView owner;

	FooterClickListener(MyListView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.updateHandler == null) {
			return;
		}
		owner.footerProgress.setVisibility(View.VISIBLE);
		owner.footerText.setText("加载中...");
		if (owner.reloadShown) {
			owner.updateHandler.onRefresh();
		} else {
			owner.updateHandler.onLoadMore();
		}
	}
}
