package com.eldanex.guachat.ui.home;

import android.webkit.WebChromeClient;

/** The web tab's chrome client: the page's dialogs and progress as the platform shows them. */
final class HomeWebChromeClient extends WebChromeClient {
	final HomeFragmentWeb owner;

	HomeWebChromeClient(HomeFragmentWeb owner) {
		this.owner = owner;
	}
}
