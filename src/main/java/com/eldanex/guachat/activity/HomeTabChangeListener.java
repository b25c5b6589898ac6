package com.eldanex.guachat.activity;

import android.view.View;

import com.eldanex.guachat.bean.ChannelInfo;
import com.eldanex.guachat.bean.ChannelType;
import com.eldanex.guachat.widget.ActionWebView;
import com.eldanex.guachat.widget.TopListView;
import com.eldanex.guachat.widget.TabIndexListener;

/**
 * The home tab bar: shows the chosen channel's page and loads it on its first visit (a web channel
 * its page, a grid channel its first page).
 */
final class HomeTabChangeListener implements TabIndexListener {
	private final HomeActivity owner;

	HomeTabChangeListener(HomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onIndexSelected(int tabIndex) {
		owner.listFlipper.setDisplayedChild(tabIndex);
		ChannelInfo channel = owner.channels.get(tabIndex);
		View view = owner.channelViews.get(channel.id);
		if (channel.type == ChannelType.webView) {
			owner.actionWebView = (ActionWebView) view;
			if (!channel.loaded) {
				channel.loaded = true;
				owner.actionWebView.loadPage(channel.url, true);
			}
		} else if (!channel.loaded) {
			channel.loaded = true;
			((TopListView) view).pullDownView.beginRefresh();
			owner.controllers.get(channel.id).onRefresh();
		}
	}
}
