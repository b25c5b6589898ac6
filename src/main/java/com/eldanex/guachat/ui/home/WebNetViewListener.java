package com.eldanex.guachat.ui.home;

import com.eldanex.guachat.widget.NetViewListener;

/** The network is back: the web tab loads its page. */
final class WebNetViewListener implements NetViewListener {
	final HomeFragmentWeb owner;

	WebNetViewListener(HomeFragmentWeb owner) {
		this.owner = owner;
	}

	@Override
	public void onNetAvailable() {
		owner.loadUrl(owner.url);
	}
}
