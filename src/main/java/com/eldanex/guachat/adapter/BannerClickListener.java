/*
 * Click listener for one banner slot; on click it passes the banner at its index, read at that
 * moment, to BannerPagerAdapter.onBannerClick.
 */
package com.eldanex.guachat.adapter;

import android.view.View;

final class BannerClickListener implements View.OnClickListener {

	final BannerPagerAdapter owner;

	final int index;

	BannerClickListener(BannerPagerAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		BannerPagerAdapter.onBannerClick(owner, owner.banners.get(index));
	}
}
