/*
 * Builds the home screen as one tab per channel from a HomeRequest response. The response comes
 * either from the cache or from the network, and both go to the same listener. Each channel gets a
 * page in the ViewFlipper: an ActionWebView, or a TopListView driven by a ChannelController.
 * onChannelLoaded and onChannelMoreLoaded fill those lists with Grid123 or Grid3 adapters. Views,
 * controllers and adapters are kept in maps keyed by channel id, and the rows list is reused by
 * every load. onCreate registers this activity in ActivityRegistry and registers a login receiver,
 * and onDestroy undoes both.
 */
package com.eldanex.guachat.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.Grid123Adapter;
import com.eldanex.guachat.adapter.Grid3Adapter;
import com.eldanex.guachat.bean.ChannelInfo;
import com.eldanex.guachat.bean.ChannelRow;
import com.eldanex.guachat.bean.ChannelType;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.HomeRequest;
import com.eldanex.guachat.net.request.RecommendRequest;
import com.eldanex.guachat.widget.ActionListener;
import com.eldanex.guachat.widget.ActionWebView;
import com.eldanex.guachat.widget.GTopTabBar;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.TopListView;
import com.eldanex.guachat.model.UpdateInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HomeActivity extends BaseActivity implements ActionListener {
	public static String TAG = "HomeActivity";
	ViewFlipper listFlipper;
	public Button noDataButton;
	ArrayList<ChannelInfo> channels;
	HomeRequest homeRequest;
	/**
	 * Read once when the activity is constructed and passed to getCached, so a later change in
	 * AppConfig has no effect on this instance.
	 */
	long homeUpdateTime = AppConfig.getInstance().homeUpdateTime;
	HttpListener httpListener = new HomeHttpCallback(this);
	GTopTabBar tabBar;
	/**
	 * The three maps are keyed by ChannelInfo.id. setupChannels overwrites entries with the same
	 * id and never removes old ones.
	 */
	Map<Integer, View> channelViews = new HashMap();
	Map<Integer, ChannelController> controllers = new HashMap();
	Map<Integer, BaseAdapter> adapters = new HashMap();
	/**
	 * Holds the rows from the most recent conversion. Each load replaces it, so it only reflects
	 * the channel loaded last.
	 */
	ArrayList<ChannelRow[]> rows = new ArrayList();
	/**
	 * Set in loadChannels before the cached response is delivered. setupChannels then fills the
	 * first list channel with loadCached instead of onRefresh. Nothing shown resets it to false.
	 */
	boolean fromCache = false;
	/**
	 * onCreate checks this after loadChannels returns. A disableRecommend call made while the
	 * cached response is delivered synchronously therefore skips the recommend request.
	 */
	boolean checkRecommend = true;
	private LoginReceiver loginReceiver;
	ActionWebView actionWebView;
	private View.OnClickListener clickListener = new ClickListener(this);

	/**
	 * The positive button starts UpdateDownloadListener with updateInfo, and the negative button
	 * starts UpdateCancelListener. The title is fixed text followed by the version string.
	 */
	void showUpdateDialog(UpdateInfo updateInfo, String version) {
		AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogUpdate))
				.setPositiveButton(R.string.download, new UpdateDownloadListener(this, updateInfo))
				.setNegativeButton(R.string.negative, new UpdateCancelListener(this)).create();
		dialog.setTitle("有新版本更新:" + version);
		dialog.setMessage(updateInfo.getDesc());
		dialog.show();
	}

	/** 根据频道列表创建各频道的页面和标签 */
	void setupChannels(HttpResponse response) {
		// Clears the flipper before adding pages. One view is added per channel, in list order, so
		// flipper child i and tab title i always refer to the same channel.
		int size = response.list.size();
		this.channels = response.list;
		this.listFlipper.removeAllViews();
		String[] titles = new String[size];
		for (int i = 0; i < size; i++) {
			ChannelInfo channel = (ChannelInfo) response.list.get(i);
			if (channel.type == ChannelType.webView) {
				ActionWebView view = new ActionWebView(this);
				this.channelViews.put(channel.id, view);
				this.listFlipper.addView(this.channelViews.get(channel.id));
			} else {
				TopListView view = new TopListView(this);
				view.listView.setDivider(new ColorDrawable(-16777216));
				// The dimension is rounded to whole pixels because setDividerHeight takes an int.
				int round = Math.round(this.getResources().getDimension(R.dimen.home_top_spacing));
				view.listView.setDividerHeight(round);
				// One controller serves as the update handle for both pull-to-refresh and
				// load-more on this list.
				ChannelController controller = new ChannelController(this, channel.id, channel.type);
				view.pullDownView.setUpdateHandle(controller);
				view.listView.setUpdateHandle(controller);
				this.controllers.put(channel.id, controller);
				this.channelViews.put(channel.id, view);
				this.listFlipper.addView(this.channelViews.get(channel.id));
				// 第一个频道立即加载
				if (i == 0) {
					view.pullDownView.beginRefresh();
					if (this.fromCache) {
						controller.loadCached();
					} else {
						controller.onRefresh();
					}
					this.channels.get(0).loaded = true;
				}
			}
			titles[i] = channel.name;
		}
		// The titles array follows the same order as the flipper children.
		this.tabBar.setTabs(titles, new HomeTabChangeListener(this));
	}

	void onChannelLoaded(HttpResponse response, Integer channelId, ChannelType type) {
		// A failure shows the server message only when it is non-empty. A success shows a toast
		// only when items arrived. Either way, the adapter steps below still run.
		if (response.failed) {
			if (response.message != null && !response.message.equals("")) {
				Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
			}
		} else if (response.list.size() > 0) {
			Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
		}
		switch (type) {
			case grid123: {
				// The first two rows become list headers. The removals happen after setList, on
				// the same this.rows object. For example, 5 converted rows leave 3 in this.rows
				// after both removals.
				this.rows = ChannelRow.toGrid123Rows(response.list);
				Grid123Adapter adapter = new Grid123Adapter(this);
				adapter.listView = ((TopListView) this.channelViews.get(channelId)).listView;
				this.adapters.put(channelId, adapter);
				adapter.setList(this.rows);
				TopListView view = (TopListView) this.channelViews.get(channelId);
				if (this.rows != null) {
					// 前两行作为列表头显示，已有列表头时重新绑定数据
					if (view.headerViews.size() > 0) {
						// Passing an existing header view rebinds it in place. Passing null
						// returns a new view, which is then stored in headerViews.
						adapter.bindFirstHeader(this.rows.remove(0), view.headerViews.get(0));
						adapter.bindSecondHeader(this.rows.remove(0), view.headerViews.get(1));
					} else {
						view.headerViews.add(adapter.bindFirstHeader(this.rows.remove(0), null));
						view.headerViews.add(adapter.bindSecondHeader(this.rows.remove(0), null));
						for (int i = 0; i < view.headerViews.size(); i++) {
							// Headers are added before setAdapter, because older Android versions
							// reject addHeaderView once an adapter is set.
							view.listView.addHeaderView(view.headerViews.get(i));
						}
					}
				}
				view.listView.setAdapter(adapter);
				break;
			}
			case grid3: {
				this.rows = ChannelRow.toGrid3Rows(response.list);
				Grid3Adapter adapter = new Grid3Adapter(this);
				adapter.listView = ((TopListView) this.channelViews.get(channelId)).listView;
				this.adapters.put(channelId, adapter);
				adapter.setList(this.rows);
				((TopListView) this.channelViews.get(channelId)).listView.setAdapter(adapter);
				break;
			}
			default:
				break;
		}
		if (type != ChannelType.webView) {
			// Ends the pull-down refresh with the current time in month-day hour:minute form and
			// hides the load-more footer.
			SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
			((TopListView) this.channelViews.get(channelId)).pullDownView.completeRefresh(format.format(new Date()));
			((TopListView) this.channelViews.get(channelId)).listView.hideFooter();
		}
	}

	final void loadChannels() {
		// The request is tagged with this activity's toString. The recommend request in onCreate
		// is tagged the same way.
		this.homeRequest = new HomeRequest(this.toString());
		this.homeRequest.setHttpListener(this.httpListener);
		final HttpResponse cached = this.homeRequest.getCached(this.homeUpdateTime);
		if (cached != null) {
			this.fromCache = true;
			// The cached response is delivered synchronously, through the same listener as a
			// network response, so both paths share one handler.
			this.httpListener.onResponse(cached);
		} else {
			this.homeRequest.request();
		}
		// This registration pairs with unregisterReceiver in onDestroy, so loadChannels must run
		// only once per instance. onCreate is its only caller shown.
		this.loginReceiver = new HomeLoginStateReceiver(this);
		this.registerReceiver(this.loginReceiver, LoginReceiver.createLoginFilter());
	}

	void onChannelMoreLoaded(HttpResponse response, Integer channelId, ChannelType type) {
		// The page is cast to TopListView, so this must only be called for list channels, not
		// web-view ones.
		MyListView listView = ((TopListView) this.channelViews.get(channelId)).listView;
		// An empty page changes nothing, and the footer keeps whatever state it had.
		if (response.list.size() > 0) {
			// Both grid types are converted with toGrid3Rows before being appended to the existing
			// adapter's list.
			this.rows = ChannelRow.toGrid3Rows(response.list);
			switch (type) {
				case grid123: {
					((Grid123Adapter) listView.baseAdapter).list.addAll(this.rows);
					break;
				}
				case grid3: {
					((Grid3Adapter) listView.baseAdapter).list.addAll(this.rows);
					break;
				}
				default:
					break;
			}
			listView.baseAdapter.notifyDataSetChanged();
			listView.showTapToLoadMore();
		}
	}

	/**
	 * Always returns false after clearing the flag.
	 */
	boolean disableRecommend() {
		this.checkRecommend = false;
		return false;
	}

	public final void clearWebView() {
		if (this.actionWebView != null) {
			this.actionWebView.webView.stopLoading();
			this.actionWebView.webView.clearHistory();
			// Passing true also deletes disk cache files. removeAllCookie clears cookies for every
			// WebView in the process, not just this one.
			this.actionWebView.webView.clearCache(true);
			this.actionWebView.webView.clearFocus();
			this.actionWebView.webView.clearFormData();
			this.actionWebView.webView.clearView();
			CookieManager.getInstance().removeAllCookie();
		}
	}

	@Override
	public final void onActionResult(int requestCode, int resultCode, Intent data) {
		this.actionWebView.onActivityResult(requestCode, resultCode, data, this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_home);
		// A static reference to the live instance. onDestroy clears it only if it still points
		// here, so a newer instance keeps its entry.
		ActivityRegistry.homeActivity = this;
		this.noDataButton = (Button) this.findViewById(R.id.btnNoDataMsg);
		this.noDataButton.setOnClickListener(this.clickListener);
		// Empties the static image cache and pending image tasks each time a home activity is
		// created.
		RemoteImageView.imageCache.clear();
		RemoteImageView.pendingTasks.clear();
		this.tabBar = (GTopTabBar) this.findViewById(R.id.top_tab_bar_of_home);
		this.listFlipper = (ViewFlipper) this.findViewById(R.id.listFlipper);
		this.loadChannels();

		if (this.checkRecommend) {
			final RecommendRequest recommendRequest = new RecommendRequest(this.toString());
			recommendRequest.setHttpListener(this.httpListener);
			// Shares httpListener with the home request, so that listener must handle both
			// response kinds.
			recommendRequest.request();
		}
	}

	@Override
	protected void onDestroy() {
		this.clearWebView();
		this.unregisterReceiver(this.loginReceiver);
		if (ActivityRegistry.homeActivity == this) {
			ActivityRegistry.homeActivity = null;
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 屏蔽返回键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		// Hands the launch to the parent activity, so results go to the parent's onActivityResult.
		// getParent must be non-null.
		getParent().startActivityForResult(intent, requestCode);
	}
}
