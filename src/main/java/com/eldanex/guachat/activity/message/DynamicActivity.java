/*
 * Shows a list of DynamicItem entries, with the same split as the comment list: a login prompt
 * page when logged out, the list otherwise. initView starts a DynamicQueryThread, resets the
 * "ggid" and "timestamp" preferences to "0", and begins a refresh through DynamicUpdateHandler.
 * Those two preferences mark the last loaded item: saveLastPosition writes them, and loadNextPage
 * uses them to take a page of at least 20 items from CacheManager before falling back to a network
 * request. updateRefreshTime stamps the pull-down view and hides the footer once the item count
 * equals lastCount.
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
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.adapter.DynamicAdapter;
import com.eldanex.guachat.bean.DynamicItem;
import com.eldanex.guachat.cache.CacheManager;
import com.eldanex.guachat.net.api.DynamicRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ActionListener;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DynamicActivity extends BaseActivity implements ActionListener {
	MyListView listView;
	DynamicAdapter adapter;
	private ArrayList<DynamicItem> dynamics = new ArrayList<DynamicItem>();
	private DynamicUpdateHandler updateHandle;
	SharedPreferences sharedPrefs;
	private PullDownView pullDownView;
	private DynamicRequest request;
	/**
	 * Set in initView and used as the user key for cache lookups in loadNextPage.
	 */
	int userId;
	int lastCount = -1;
	boolean firstLoad = true;
	/**
	 * Set by onActionResult; while true, showRequestMessage suppresses messages.
	 */
	boolean refreshing = false;
	private boolean receiverRegistered = false;

	private HttpListener httpListener = new DynamicHttpListener(this);


	final void sendNoticeBroadcast() {
		Intent intent = new Intent();
		intent.setAction("com.eldanex.MessageNotice");
		// This screen sends 2 under this key; CommentActivity sends 3 under the same action and
		// key.
		intent.putExtra("mesage_count_flash", 2);
		sendBroadcast(intent);
	}

	void showRequestMessage(String text) {
		if (!refreshing) {
			showMessage(text);
		}
	}

	void cacheDynamics(ArrayList<DynamicItem> list) {
		new DynamicCacheThread(this, list).start();
	}




	private BroadcastReceiver messageReceiver = new DynamicMessageReceiver(this);

	private void showUnloginPage() {
		View show = View.inflate(this,R.layout.unlogin_page,null);
		Button btn_ok = (Button) show.findViewById(R.id.btn_login);
		if(btn_ok != null)
			btn_ok.setOnClickListener(new DynamicLoginClickListener(this));

		setContentView(show);
	}

	/**
	 * The parameter carries the page code 10001 or 10002 and hides the lastCount field, which is
	 * left untouched here.
	 */
	private void loadDynamics(int lastCount) {
		request = new DynamicRequest(this.toString());
		request.setHttpListener(httpListener);
		request.loadPage(lastCount, this);
	}

	// 10001 请求第一页, 10002 请求下一页
	void loadFirstPage() {
		loadDynamics(10001);
		sendNoticeBroadcast();
	}

	// 记录最后一条动态的位置, 用于加载下一页
	void saveLastPosition(ArrayList<DynamicItem> list) {
		// The list must not be empty: with size 0, get(-1) throws IndexOutOfBoundsException.
		int size = list.size();
		String timestamp = list.get(size - 1).getPublishTimeStamp();
		String ggid = list.get(size - 1).getGdid();
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("ggid", ggid);
		editor.putString("timestamp", timestamp);
		editor.commit();
	}

	// 本地缓存足够一页时直接使用缓存, 否则请求网络
	void loadNextPage() {
		// The stored strings must parse as longs. Either value being 0, as initView leaves them,
		// skips the cache and goes to the network.
		long ggid = Long.parseLong(sharedPrefs.getString("ggid", "0"));
		long timestamp = Long.parseLong(sharedPrefs.getString("timestamp", "0"));
		if (ggid != 0L && timestamp != 0L) {
			ArrayList<DynamicItem> cached = CacheManager.loadDynamics(timestamp,
					String.valueOf(userId));
			int size = cached.size();
			// Example: 25 cached items are appended and the stored position moves to the 25th; 12
			// cached items are ignored and a network request is made instead.
			if (size >= 20) {
				adapter.items.addAll(cached);
				String lastTimestamp = cached.get(size - 1).getPublishTimeStamp();
				String lastGgid = cached.get(size - 1).getGdid();
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("ggid", lastGgid);
				editor.putString("timestamp", lastTimestamp);
				editor.commit();
				adapter.notifyDataSetChanged();
				// On the cache path no request completes, so the refresh time and footer are
				// updated here directly.
				updateRefreshTime();
				return;
			}
		}
		loadDynamics(10002);
	}

	private void initView() {
		userId = UserManager.getInstance().getUserId();
		long startTime = AppUtils.getCurrentTime();
		Thread dynamicThread = new DynamicQueryThread(this, startTime);
		dynamicThread.start();
		setContentView(R.layout.message_dynamic_activity);
		// Uses the same preferences file name, "DynamicRequest", that CommentActivity opens.
		sharedPrefs = getSharedPreferences("DynamicRequest", 0);
		// Resetting both values to "0" makes the first loadNextPage after each initView skip the
		// cache until saveLastPosition stores real values.
		SharedPreferences.Editor editor = sharedPrefs.edit();
		editor.putString("ggid", "0");
		editor.putString("timestamp", "0");
		editor.commit();
		listView = (MyListView) findViewById(R.id.listview_dongtai);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		updateHandle = new DynamicUpdateHandler(this);
		pullDownView.setUpdateHandle(updateHandle);
		listView.setUpdateHandle(updateHandle);
		listView.setOnItemClickListener(new DynamicItemClickListener(this));
		adapter = new DynamicAdapter(this, listView, dynamics);
		refreshList();
	}

	final void refreshList() {
		pullDownView.beginRefresh();
		updateHandle.onRefresh();
	}

	final void updateRefreshTime() {
		// Unlike the comment screens' "MM-dd HH:mm", this pattern also shows seconds.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss",
				Locale.getDefault());
		String date = format.format(new Date());
		pullDownView.completeRefresh(date);
		listView.showTapToLoadMore();
		int currentCount = adapter.items.size();
		// Example: lastCount 40 with 40 items hides the footer, and 40 with 60 keeps it.
		if (lastCount == currentCount) {
			listView.hideFooter();
		}
	}

	@Override
	public final void onActionResult(int requestCode, int resultCode, final Intent data) {
		// refreshing is set before the view is rebuilt, so request messages from the reload stay
		// silent.
		refreshing = true;
		initView();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityRegistry.dynamicActivity = this;
		if (AppUtils.isLoggedOut()) {
			showUnloginPage();
		} else {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("message_doubleclick");
			registerReceiver(messageReceiver, intentFilter);
			receiverRegistered = true;
			initView();
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onDestroy() {
		// 未登录时没有注册广播接收器
		if (receiverRegistered) {
			unregisterReceiver(messageReceiver);
			// Resetting the flag keeps a second onDestroy from unregistering again.
			receiverRegistered = false;
		}
		if (ActivityRegistry.dynamicActivity == this) {
			ActivityRegistry.dynamicActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		if(AppUtils.isLoggedOut()) {
			showUnloginPage();
		}
		sendNoticeBroadcast();
		super.onResume();
	}


}
