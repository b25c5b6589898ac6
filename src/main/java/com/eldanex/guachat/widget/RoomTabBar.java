/*
 * A four-tab bar (public, private, audience, treasure box) built from one inflated item per tab.
 * Tab index is stored as a string tag, which selectTab reads back to restyle the tabs, log the
 * choice and tell the listener. The audience title keeps a %s slot for its count, and the private
 * tab carries an unread badge driven by the shared MessageCounter.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;

import java.util.ArrayList;

public class RoomTabBar extends LinearLayout implements View.OnClickListener {

	public View[] tabViews;

	private int selectedIndex = 0;
	/**
	 * Format strings. Only index 2 holds a %s, which is filled with the audience count or with an
	 * empty string.
	 */
	String[] tabTitles = { "公聊", "私聊", "观众%s", "百宝箱" };
	private TabBarListener listener;
	/**
	 * Set on every selectTab call; taps on a tab set it to false.
	 */
	public boolean userInitiated = false;

	public RoomTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTabs();
	}

	public RoomTabBar(Context context) {
		super(context);
		initTabs();
	}

	private void initTabs() {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.drawable.room_tab_bg);
		tabViews = new View[4];
		for (int i = 0; i < 4; i++) {
			View tabContainer = LayoutInflater.from(getContext()).inflate(R.layout.room_tab_lsit_item, null);
			tabViews[i] = tabContainer;

			LayoutParams lp = new LayoutParams(-1, -1);
			lp.weight = 1;
			tabContainer.setLayoutParams(lp);
			
			TextView text = (TextView) tabContainer.findViewById(R.id.tv_tab_name);
			// Formatting with "" leaves the audience title without a count at first.
			text.setText(String.format(tabTitles[i], ""));

			tabContainer.setOnClickListener(this);
			tabContainer.setTag(String.valueOf(i));

			addView(tabContainer);
		}

		// Styles tab 0 as selected, matching the initial selectedIndex of 0, and hides every
		// badge.
		initStyles();
	}

	private void initStyles() {
		for (int i = 0; i < 4; i++) {
			View tabContainer = tabViews[i];
			TextView text = (TextView) tabContainer.findViewById(R.id.tv_tab_name);
			TextView badge = (TextView) tabContainer.findViewById(R.id.tv_tab_messageBadge);
			if (i == 0) {
				tabContainer.findViewById(R.id.tab_bar_line).setVisibility(View.VISIBLE);
				text.setTextColor(Color.WHITE);
			} else {
				tabContainer.findViewById(R.id.tab_bar_line).setVisibility(View.INVISIBLE);
				text.setTextColor(Color.LTGRAY);
			}

			badge.setVisibility(View.GONE);
		}
	}

	/** The room's own tab titles, in order (the audience tab keeps its count slot). */
	public final void updateTabs(ArrayList<String> titles) {
		for (int i = 0; i < titles.size() && i < tabViews.length; i++) {
			// Re-adds the %s slot to index 2 so that setMessageCount can still fill it. Extra
			// titles beyond the four tabs are ignored.
			tabTitles[i] = i == 2 ? titles.get(i) + "%s" : titles.get(i);
			TextView text = (TextView) tabViews[i].findViewById(R.id.tv_tab_name);
			text.setText(String.format(tabTitles[i], ""));
		}
	}

	public final int getSelectedIndex() {
		return selectedIndex;
	}

	public final void setMessageCount(int messageCount) {
		View tabContainer = tabViews[2];
		if (tabContainer != null) {
			TextView text = (TextView) tabContainer.findViewById(R.id.tv_tab_name);
			if (text == null) {
				return;
			}
			// For example, 12 gives the audience title followed by "(12)".
			text.setText(String.format(tabTitles[2], "(" + String.valueOf(messageCount) + ")"));
		}
	}

	public final void selectTab(View tab, boolean userInitiated) {
		this.userInitiated = userInitiated;
		Object obj = tab.getTag();
		if (obj == null) {
			return;
		}

		// The tag is the string form of the index set in initTabs.
		int i = com.eldanex.modules.util.NetUtils.toInt(obj.toString());
		selectedIndex = i;

		// Logs the title without the count, so the label does not vary with audience size.
		UmengStats.onEventWithLabel(getContext(), "roomTab", String.format(tabTitles[i], ""));

		for (int j = 0; j < 4; j++) {
			View tabContainer = tabViews[j];
			TextView text = (TextView) tabContainer.findViewById(R.id.tv_tab_name);
			if (j == i) {
				tabContainer.findViewById(R.id.tab_bar_line).setVisibility(View.VISIBLE);
				text.setTextColor(Color.WHITE);
			} else {
				tabContainer.findViewById(R.id.tab_bar_line).setVisibility(View.INVISIBLE);
				text.setTextColor(Color.LTGRAY);
			}
		}

		// The listener is called after the restyle, so it sees the new selection already drawn.
		if (listener != null) {
			listener.onTabChanged(i);
		}
	}

	public final void setUnreadBadge(boolean visble) {
		View tabContainer = tabViews[1];
		if (tabContainer == null) {
			return;
		}

		TextView badge = (TextView) tabContainer.findViewById(R.id.tv_tab_messageBadge);
		if (badge == null) {
			return;
		}

		if (visble) {
			int count = MessageCounter.getInstance().unreadCount;
			// Counts above 99 show as "99+". For example, 150 gives "99+" and 42 gives "42".
			badge.setText(count>99?"99+":String.valueOf(count));
			badge.setVisibility(View.VISIBLE);
		} else {
			// Hiding the badge also resets the shared unread counter to zero.
			MessageCounter.getInstance().unreadCount = 0;
			badge.setText(String.valueOf(0));
			badge.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		selectTab(v, false);
	}

	public void setOnRoomTabBarListener(TabBarListener listener) {
		this.listener = listener;
	}
}
