/*
 * Hosts four message pages, dynamic, comment, private letter and notice, as embedded activities in
 * a TabHost with tags 1 to 4; custom indicator layouts show the selection through their background
 * and text colour. Unread counts are kept in GuaGuaApplication fields and shown as notice balls on
 * the tabs. selectTab and sendDoubleClickBroadcast hide a tab's ball and, for the comment, private
 * and notice tabs, may request a fresh count through CommentRequest. Receivers registered in
 * onCreate feed clicks, service updates and clear-count requests into this state, and
 * sendTotalCountBroadcast reports the total to the main tab screen.
 */
package com.eldanex.guachat.activity;

import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.message.CommentActivity;
import com.eldanex.guachat.activity.message.DynamicActivity;
import com.eldanex.guachat.activity.message.NoticeActivity;
import com.eldanex.guachat.activity.message.PrivateLetterActivity;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.CommentRequest;

@SuppressWarnings("deprecation")
public class MessageActivity extends ActivityGroup {
	private TabWidget tabWidget;
	// 四个标签上的提示按钮
	Button noticeButton, dynamicNoticeButton, privateNoticeButton,
			commentNoticeButton;
	private BroadcastReceiver messageNoticeReceiver;
	/**
	 * Shared by all three count requests, so their responses all arrive at one listener.
	 */
	private HttpListener countResponseListener = new CountResponseListener(
			this);

	// 当前选中的标签序号
	int currentTab;

	/**
	 * 双击标签时清除对应的提示并发送广播。
	 */
	static void sendDoubleClickBroadcast(MessageActivity activity) {
		// The zero-based currentTab becomes the one-based value sent in double_clickname, or -1
		// when it is outside 0 to 3. Example: currentTab 2 with privateCount 5 hides the private
		// ball, sets the count to 0, requests the private count and broadcasts message_doubleclick
		// with 3.
		int tab = 1;
		Intent intent = new Intent();
		intent.setAction("message_doubleclick");
		// app is not assigned in onCreate, so it is filled here on first use.
		if (activity.app == null) {
			activity.app = GuaGuaApplication.getInstance();
		}
		if (activity.currentTab == 0) {
			activity.dynamicNoticeButton.setVisibility(View.GONE);
			// The dynamic tab only clears its count; it sends no count request, unlike the other
			// three.
			if (activity.app.dynamicCount > 0) {
				activity.app.dynamicCount = 0;
			}
		} else if (activity.currentTab == 1) {
			activity.commentNoticeButton.setVisibility(View.GONE);
			if (activity.app.commentCount > 0) {
				activity.app.commentCount = 0;
				activity.requestCommentCount();
			}
			tab = 2;
		} else if (activity.currentTab == 2) {
			activity.privateNoticeButton.setVisibility(View.GONE);
			if (activity.app.privateCount > 0) {
				activity.app.privateCount = 0;
				activity.requestPrivateCount();
			}
			tab = 3;
		} else if (activity.currentTab == 3) {
			activity.noticeButton.setVisibility(View.GONE);
			if (activity.app.noticeCount > 0) {
				activity.app.noticeCount = 0;
				activity.requestNoticeCount();
			}
			tab = 4;
		} else {
			tab = -1;
		}
		intent.putExtra("double_clickname", tab);
		activity.sendBroadcast(intent);
	}

	public final void requestCommentCount() {
		// Each call builds a new request tagged with this activity's toString and sends the
		// response to countResponseListener; the private and notice methods below follow the same
		// steps.
		CommentRequest countRequest = new CommentRequest(this.toString());
		countRequest.setHttpListener(countResponseListener);
		countRequest.fetchCommentCount();
	}

	public final void requestPrivateCount() {
		CommentRequest countRequest = new CommentRequest(this.toString());
		countRequest.setHttpListener(countResponseListener);
		countRequest.fetchPrivateCount();
	}

	final void requestNoticeCount() {
		CommentRequest countRequest = new CommentRequest(this.toString());
		countRequest.setHttpListener(countResponseListener);
		countRequest.fetchNoticeCount();
	}

	private BroadcastReceiver onClickReceiver = new MessageClickReceiver(this);
	private TextView dynamicText, commentText, privateText, noticeText;
	private RelativeLayout dynamicLayout, commentLayout, privateLayout,
			noticeLayout;
	private int configureSuccessDefaultColor;

	int selectedColor;

	public final void selectTab(final String tabId) {
		// Tags must be numeric strings, or Integer.valueOf throws NumberFormatException; the tags
		// 1 to 4 give currentTab 0 to 3.
		currentTab = Integer.valueOf(tabId).intValue() - 1;

		// All four tabs are first reset to the default colour and unselected background, so only
		// the branch below highlights one.
		commentText.setTextColor(configureSuccessDefaultColor);
		privateText.setTextColor(configureSuccessDefaultColor);
		noticeText.setTextColor(configureSuccessDefaultColor);
		dynamicText.setTextColor(configureSuccessDefaultColor);

		// The outer tabs use left and right drawables, and the middle two share the middle
		// drawable.
		dynamicLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.radio_btn_top_l_1));
		commentLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.radio_btn_top_m_1));
		privateLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.radio_btn_top_m_1));
		noticeLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.radio_btn_top_r_1));
		if (currentTab == 0) {
			dynamicLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.radio_btn_top_l_2));

			dynamicText.setTextColor(selectedColor);

			if (dynamicNoticeButton.getVisibility() == View.VISIBLE) {
				dynamicNoticeButton.setVisibility(View.GONE);
			}

		} else if (currentTab == 1) {
			commentLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.radio_btn_top_m_2));
			commentText.setTextColor(selectedColor);
			if (commentNoticeButton.getVisibility() == View.VISIBLE) {
				// A fresh count is requested only when the ball was visible at selection time.
				requestCommentCount();
				commentNoticeButton.setVisibility(View.GONE);
			}
		} else if (currentTab == 2) {
			privateLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.radio_btn_top_m_2));
			privateText.setTextColor(selectedColor);
			if (privateNoticeButton.getVisibility() == View.VISIBLE) {
				requestPrivateCount();
				privateNoticeButton.setVisibility(View.GONE);
			}
		} else if (currentTab == 3) {
			noticeLayout.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.radio_btn_top_r_2));
			noticeText.setTextColor(selectedColor);
			if (noticeButton.getVisibility() == View.VISIBLE) {
				requestNoticeCount();
				noticeButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Built at construction with this instance, registered in onCreate and unregistered in
	 * onDestroy, like messageServiceReceiver below.
	 */
	private BroadcastReceiver clearNoticeCountReceiver = new MessageClearNoticeReceiver(this);
	/**
	 * Application object holding the per-tab counts; sendDoubleClickBroadcast fills it when it is
	 * still null.
	 */
	GuaGuaApplication app;
	private BroadcastReceiver messageServiceReceiver = new MessageServiceReceiver(
			this);

	protected final void sendTotalCountBroadcast(final int totalCount) {
		// Picked up by MainTabActivity's receiver registered for showTotalcountMainTab; the count
		// travels in showTotalCountExtraName.
		Intent intent = new Intent();
		intent.putExtra("showTotalCountExtraName", totalCount);
		intent.setAction("showTotalcountMainTab");
		sendBroadcast(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}


	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_index_layout);
		IntentFilter totalCountFilter = new IntentFilter();
		totalCountFilter.addAction("clear_notice_count");
		// MainTabActivity registers for the same action, so a clear_notice_count broadcast reaches
		// both screens.
		registerReceiver(clearNoticeCountReceiver, totalCountFilter);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Writes the static screen size fields that the tab padding below reads.
		GuaGuaApplication.screenWidth = dm.widthPixels;
		GuaGuaApplication.screenHeight = dm.heightPixels;
		configureSuccessDefaultColor = getResources().getColor(
				R.color.defaultColor);
		selectedColor = getResources().getColor(
				R.color.selectColor);
		TabHost tabHost = (TabHost) findViewById(R.id.tabhost);
		// Setup with the group's LocalActivityManager lets each tab run its Intent as an embedded
		// activity.
		tabHost.setup(getLocalActivityManager());
		tabHost.setPadding(0, 0, 0, 0);
		tabWidget = tabHost.getTabWidget();
		LayoutInflater inflate = LayoutInflater.from(this);
		View v = inflate.inflate(R.layout.message_tab_layout, null);
		LinearLayout tablayout = (LinearLayout) v.findViewById(R.id.tablayout);
		dynamicLayout = (RelativeLayout) v.findViewById(R.id.Dynamic_ll);
		commentLayout = (RelativeLayout) v.findViewById(R.id.comment_ll);
		privateLayout = (RelativeLayout) v.findViewById(R.id.private_ll);
		noticeLayout = (RelativeLayout) v.findViewById(R.id.notice_ll);

		dynamicText = (TextView) v.findViewById(R.id.Dynamic);
		commentText = (TextView) v.findViewById(R.id.comment);
		privateText = (TextView) v.findViewById(R.id.private_text);
		noticeText = (TextView) v.findViewById(R.id.notice);

		noticeButton = (Button) v.findViewById(R.id.notice_notice);
		dynamicNoticeButton = (Button) v.findViewById(R.id.Dynamic_notice);
		privateNoticeButton = (Button) v.findViewById(R.id.private_notice);
		commentNoticeButton = (Button) v.findViewById(R.id.comment_notice);

		dynamicNoticeButton.setVisibility(View.GONE);
		noticeButton.setVisibility(View.GONE);
		privateNoticeButton.setVisibility(View.GONE);
		commentNoticeButton.setVisibility(View.GONE);

		messageNoticeReceiver = new MessageNoticeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.eldanex.MessageNotice");
		registerReceiver(messageNoticeReceiver, filter);

		// The four layouts must leave their inflated parent before they are used as indicators,
		// because a view that already has a parent cannot be added to the tab widget.
		tablayout.removeAllViews();
		TabSpec tab1 = tabHost.newTabSpec("1").setIndicator(dynamicLayout)
				.setContent(new Intent(MessageActivity.this, DynamicActivity.class));
		tabHost.addTab(tab1);

		TabSpec tab2 = tabHost.newTabSpec("2").setIndicator(commentLayout)
				.setContent(new Intent(MessageActivity.this, CommentActivity.class));
		tabHost.addTab(tab2);

		TabSpec tab3 = tabHost.newTabSpec("3").setIndicator(privateLayout)
				.setContent(new Intent(MessageActivity.this, PrivateLetterActivity.class));
		tabHost.addTab(tab3);

		TabSpec tab4 = tabHost.newTabSpec("4").setIndicator(noticeLayout)
				.setContent(new Intent(MessageActivity.this, NoticeActivity.class));
		tabHost.addTab(tab4);
		// Side padding is one twentieth of the screen width, e.g. 720 px gives 36 px on each side;
		// this relies on screenWidth having been written earlier in onCreate.
		int tabPadding = GuaGuaApplication.screenWidth / 20;
		tabWidget.setPadding(tabPadding, 0, tabPadding, 0);
		tabWidget.setBaselineAligned(false);

		int i = 0;
		// The dynamic tab starts highlighted, matching currentTab's initial 0 and the first tab
		// added.
		dynamicLayout.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.radio_btn_top_l_2));
		dynamicText.setTextColor(selectedColor);
		while (i < tabWidget.getChildCount()) {
			View childTabViewAt = tabWidget.getChildTabViewAt(i);
			// Each tab view gets its own listener bound to its index, 0 to 3 in the order the tabs
			// were added.
			childTabViewAt.setOnTouchListener(new TabTouchListener(this, i));
			i = i + 1;
		}
		tabHost.setOnTabChangedListener(new MessageTabChangeListener(this));
		IntentFilter onclickFilter = new IntentFilter();
		onclickFilter.addAction("message_click");
		// Both receivers below use this one filter, so each gets the message_click and
		// com.eldanex.MessageService broadcasts.
		onclickFilter.addAction("com.eldanex.MessageService");
		registerReceiver(onClickReceiver, onclickFilter);
		registerReceiver(messageServiceReceiver, onclickFilter);
	}


	@Override
	protected void onDestroy() {
		// Unregisters the four receivers registered in onCreate; unregisterReceiver throws for any
		// that was never registered.
		unregisterReceiver(onClickReceiver);
		unregisterReceiver(clearNoticeCountReceiver);
		unregisterReceiver(messageServiceReceiver);
		unregisterReceiver(messageNoticeReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns false without calling super, so this page does not handle the key itself.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			return false;
		else
			return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onResume() {
		super.onResume();
	}
}
