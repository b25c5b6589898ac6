/*
 * Shows the user's comment list, or a login prompt page in its place when logged out. On the
 * logged-in path onCreate registers a receiver for the "message_doubleclick" action and calls
 * initView. initView builds the list and hands one CommentUpdateHandler to both the pull-down view
 * and the list, then starts a refresh through it. Each page load creates a new CommentListRequest
 * that reports to the shared CommentHttpListener, and onLoadComplete stamps the refresh time and
 * decides whether the load-more footer stays. onActionResult sets hasResult and rebuilds the whole
 * view.
 */
package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.adapter.CommentAdapter;
import com.eldanex.guachat.bean.Comment;
import com.eldanex.guachat.net.request.CommentListRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ActionListener;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Comment list screen. When logged out it shows the login prompt page instead of the list;
 * otherwise it loads comments page by page through CommentListRequest.
 */
public class CommentActivity extends BaseActivity implements ActionListener {
	SharedPreferences sharedPrefs;
	MyListView listView;
	PullDownView pullDownView;
	CommentAdapter adapter;
	ArrayList<Comment> commentList;
	CommentListRequest request;
	private CommentUpdateHandler updateHandle;
	/**
	 * Becomes true in onActionResult; while it is false, showRequestMessage passes texts on to
	 * showMessage.
	 */
	boolean hasResult = false;
	boolean firstLoad = true;

	/**
	 * When true, the next onLoadComplete hides the footer and resets this flag to false.
	 */
	boolean refreshing = false;
	/**
	 * Offset passed by loadNextPage; starts at 0.
	 */
	int page = 0;
	HttpListener httpListener = new CommentHttpListener(this);


	private void initView() {

		setContentView(R.layout.message_comment_activity);


		sharedPrefs = getSharedPreferences("DynamicRequest", 0);

		listView = (MyListView) findViewById(R.id.listview_comment);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);

		listView.setDivider(null);
		commentList = new ArrayList<Comment>();

		listView.setOnItemClickListener(new CommentItemClickListener(this));

		updateHandle = new CommentUpdateHandler(this);
		// Both views report to the same handler object, so a pull-down and a list update take the
		// same path.
		pullDownView.setUpdateHandle(updateHandle);

		listView.setUpdateHandle(updateHandle);



		// The adapter is built here but attached to the list only in the first onLoadComplete,
		// when getAdapter() is still null.
		adapter = new CommentAdapter(this, listView, commentList);

		refreshList();

	}

	void onLoadComplete(HttpResponse result) {
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		// The pattern "MM-dd HH:mm" gives month, day, hour and minute, with no year or seconds.
		pullDownView.completeRefresh(format.format(new Date()));
		listView.showTapToLoadMore();
		if (listView.getAdapter() == null) {
			listView.setAdapter(adapter);
		}
		// The footer is shown first and then possibly hidden: during a refresh it is always
		// hidden; otherwise it stays only while the adapter holds fewer items than the server
		// total. For example, totalCount 45 with 40 items keeps it, and 45 with 45 hides it.
		if (refreshing) {
			listView.hideFooter();
			refreshing = false;
		} else if (result.totalCount != adapter.getCount()) {
			listView.showTapToLoadMore();
		} else {
			listView.hideFooter();
		}
	}

	void showRequestMessage(String text) {
		if (!hasResult) {
			showMessage(text);
		}
	}

	// 10001 请求第一页, 10002 请求下一页
	void loadFirstPage() {
		request = new CommentListRequest(this.toString());
		request.setHttpListener(httpListener);
		// The first page always starts at offset 0, and only this path also sends the notice
		// broadcast.
		request.loadComments(10001, true, true, 0);
		sendNoticeBroadcast();
	}

	void loadNextPage() {
		request = new CommentListRequest(this.toString());
		request.setHttpListener(httpListener);
		request.loadComments(10002, true, true, page);
	}

	//发送更新信息的广播
	final void sendNoticeBroadcast() {


		Intent intent = new Intent();
		intent.setAction("com.eldanex.MessageNotice");
		// This screen sends 3 under this key; DynamicActivity sends 2 under the same action and
		// key.
		intent.putExtra("mesage_count_flash", 3);
		sendBroadcast(intent);
	}



	final void refreshList() {
		// The pull-down view is put into its refreshing state before the handler is asked to
		// refresh.
		pullDownView.beginRefresh();
		updateHandle.onRefresh();
	}

	private void showUnloginPage() {
		View show = View.inflate(this,R.layout.unlogin_page,null);
		Button btn_ok = (Button) show.findViewById(R.id.btn_login);
		// The listener is attached only when the inflated layout contains btn_login.
		if(btn_ok != null)
			btn_ok.setOnClickListener(new CommentLoginClickListener(this));

		// Replaces the whole content view, so any list built earlier is no longer shown.
		setContentView(show);
	}

	private BroadcastReceiver messageReceiver = new CommentMessageReceiver(this);
	private boolean receiverRegistered = false;
	@Override
	public final void onActionResult(int requestCode, int resultCode, final Intent data) {
		hasResult = true;
		initView();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before the login check, so the static reference exists on both paths; onDestroy
		// clears it only while it still points at this instance.
		ActivityRegistry.commentActivity = this;
		// 如果未登录,显示未登录界面
		if (AppUtils.isLoggedOut()) {
			showUnloginPage();
		} else {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("message_doubleclick");
			// Registered only on the logged-in path. receiverRegistered lets onDestroy skip
			// unregistering, because unregistering a receiver that was never registered throws
			// IllegalArgumentException.
			registerReceiver(messageReceiver, intentFilter);
			receiverRegistered = true;
			initView();
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returning false for BACK skips super.onKeyDown, so this activity does not act on the
			// back key.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// Login is checked again on every resume, so a logout made while another screen was on top
		// swaps in the prompt page here.
		if(AppUtils.isLoggedOut()) {
			showUnloginPage();
		}
		sendNoticeBroadcast();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		if (receiverRegistered) {
			unregisterReceiver(messageReceiver);
		}
		if (ActivityRegistry.commentActivity == this) {
			ActivityRegistry.commentActivity = null;
		}
		super.onDestroy();
	}


}
