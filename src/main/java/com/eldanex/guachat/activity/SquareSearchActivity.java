/*
 * Searches for users, either by the keyword passed in or by age, sex, location and constellation
 * filters, and shows them in a pull-to-refresh list that loads further pages on tap. onRefresh
 * asks for page 0 and onLoadMore asks for the page after pageIndex. One httpListener handles both
 * the search request and the follow request, telling them apart by object identity. A successful
 * search replaces or extends the list and then asks the server which of the users just returned
 * are followed. The answer marks those users and redraws the list, and a login broadcast repeats
 * that question.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.SquareSearchAdapter;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.SearchRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.EmptyPageView;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

/**
 * 找人
 */
public class SquareSearchActivity extends BaseActivity implements PullUpdateListener {
	private TitleView titleView;
	ArrayList<UserInfo> searchResults;
	PullDownView pullDownView;
	MyListView listView;
	BaseAdapter adapter = null;
	private EmptyPageView emptyPageView;
	/**
	 * -1 means no page loaded yet, so the first onLoadMore would ask for page 0; each successful
	 * search overwrites it with the page the server returned.
	 */
	int pageIndex = -1;
	private String keyword;
	private String age;
	private String sex;
	private String location;
	private String constellation;
	/**
	 * Starts at 0, so before any reply updateLoadState sees -1 + 1 >= 0 and hides the footer.
	 */
	int pageCount;

	/** 最近一次请求返回的用户 */
	ArrayList<UserInfo> users;
	private SearchRequest searchRequest;
	FollowRequest attentionRequest;

	private Handler handler;

	/**
	 * Shows the tap-to-load-more footer only while pages remain; with pageCount 3, pageIndex 1
	 * gives 2 < 3 and the footer shows, while pageIndex 2 gives 3 >= 3 and it is hidden.
	 */
	final void updateLoadState() {
		if (pageIndex + 1 >= pageCount) {
			listView.hideFooter();
		} else {
			listView.showTapToLoadMore();
		}
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// 返回
			finish();
		}
	};

	private void showSearchResult() {
		// searchResults now refers to the same list object as users, so a later appendSearchResult
		// adds rows to the list the new adapter holds.
		searchResults = users;
		adapter = new SquareSearchAdapter(this, listView, searchResults);
		listView.setAdapter(adapter);
		// Ends the pull-down animation whether or not any user came back.
		pullDownView.completeRefresh(AppUtils.getUpdateTime());
		updateLoadState();
		if (searchResults == null || searchResults.size() == 0) {
			Toast.makeText(getApplicationContext(), R.string.tip_search_no_user, Toast.LENGTH_SHORT).show();
		}
	}

	/** 以逗号分隔的用户ID查询关注状态 */
	private void requestAttentionStates() {
		// Does nothing when the last search gave no list; otherwise joins the uids in list order,
		// so users 5, 9 and 12 become "5,9,12".
		if (users != null) {
			StringBuffer ids = new StringBuffer();
			int size = users.size();
			for (int i = 0; i < size; i++) {
				if (i > 0) {
					ids.append(",");
				}
				ids.append(users.get(i).uid);
			}
			attentionRequest.queryAttentionStates(ids.toString());
		}
	}

	private void appendSearchResult() {
		// Only reached when searchResults already exists, because the listener sends the first
		// result and page 0 to showSearchResult instead.
		searchResults.addAll(users);
		updateLoadState();
	}

	@Override
	public final void onRefresh() {
		// A keyword that passes the check restarts paging at page 0; otherwise no request is sent
		// and the pull-down is closed after 500 ms so it does not spin forever.
		if (AppUtils.checkKeyword(keyword)) {
			pageIndex = -1;
			// constellation is not an argument here; it was set once on searchRequest in onCreate
			// and applies to every page.
			searchRequest.search(keyword, age, sex, location, 0);
		} else {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pullDownView.completeRefresh(AppUtils.getUpdateTime());
				}
			}, 500L);
		}
	}

	@Override
	public final void onLoadMore() {
			// Asks for the page after the last one received; pageIndex only moves when a reply
			// arrives.
			searchRequest.search(keyword, age, sex, location, pageIndex + 1);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pulldown_mylist);

		handler = new Handler();

		Intent intent = getIntent();
		if (intent != null) {
			// A keyword takes priority: the filter extras are read only when no keyword was
			// passed, so the two search modes never mix.
			keyword = intent.getStringExtra("S_KEYWORD");
			if (keyword == null) {
				age = intent.getStringExtra("I_AGE");
				sex = intent.getStringExtra("I_SEX");
				location = intent.getStringExtra("I_LOCATION");
				constellation = intent.getStringExtra("I_CONSTELLATION");
			}
		}

		titleView = (TitleView) findViewById(R.id.title);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		listView = (MyListView) findViewById(android.R.id.list);	
		
		emptyPageView = (EmptyPageView) findViewById(R.id.empty_page);
		emptyPageView.setContentText(R.string.empty_search_result);

		// A keyword search shows the keyword as title; a filter search shows the generic result
		// text.
		CharSequence title = keyword == null ? getText(R.string.search_result) : keyword;
		titleView.setupTitleText(title, -1, View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);
		pullDownView.setUpdateHandle(this);
		listView.setUpdateHandle(this);

		// Both requests report to the same listener, which compares the source argument against
		// these two fields.
		searchRequest = new SearchRequest(this.toString());
		searchRequest.constellation = constellation;
		attentionRequest = new FollowRequest(this.toString());
		searchRequest.setHttpListener(httpListener);
		attentionRequest.setHttpListener(httpListener);

		// Shows the refresh animation and issues the first search straight away, without waiting
		// for a pull.
		pullDownView.beginRefresh();
		onRefresh();
		
		// Unregistered again in onDestroy.
		registerReceiver(loginReceiver, LoginReceiver.createLoginFilter());
	}

	private HttpListener httpListener = new HttpListener() {

		@Override
		public void doConnectError(int errCode, String errMsg, Object source) {
			// Only search failures change the screen: the pull-down stops, the reload button
			// appears and the empty page wraps the list view; follow-query failures are ignored.
			if (source == searchRequest) {
				pullDownView.completeRefresh(AppUtils.getUpdateTime());
				listView.toggleReloadButton(true);
				emptyPageView.setContentView(listView);
			}
		}

		@Override
		public void doParserError(int errCode, String errMsg, Object source) {
			if (source == searchRequest) {
				pullDownView.completeRefresh(AppUtils.getUpdateTime());
				listView.toggleReloadButton(true);
				emptyPageView.setContentView(listView);
			}
		}

		@Override
		public void onServerFault(Object source) {
			if (source == searchRequest) {
				pullDownView.completeRefresh(AppUtils.getUpdateTime());
				listView.toggleReloadButton(true);
				emptyPageView.setContentView(listView);				
			}
		}

		@Override
		public void onServerSuccessfully(Object source) {
			
			if (source == searchRequest) {
				listView.toggleReloadButton(false);				
				// A successful search hides the reload button and puts the pull-down view back as
				// content.
				emptyPageView.setContentView(pullDownView);
				
				pageIndex = searchRequest.getPageIndex();
				pageCount = searchRequest.getPageCount();
				users = searchRequest.userList;
				// Page 0 or a first reply replaces the list; a later page is appended, so after
				// page 0 a load-more reply for page 1 adds its users below.
				if (searchResults == null || pageIndex == 0) {
					showSearchResult();
				} else if (users != null) {
					appendSearchResult();
				}
				// Follow states are asked for the users of this reply only, not for earlier pages.
				requestAttentionStates();
			} else if (source == attentionRequest) {
				// The reply maps uid to followed; the adapter is redrawn so the new states show.
				setUserAttention((SparseBooleanArray) attentionRequest.response.data);
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * 登陆广播监听
	 */
	private LoginReceiver loginReceiver = new LoginReceiver() {
		@Override
		public void onLoginSuccess() {
			// After login the follow states of the latest page are asked for again.
			requestAttentionStates();
		}

		@Override
		public void onLogout() {
			// On logout nothing is requested; the list is only redrawn.
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
		}
	};
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
	}

	/**
	 * Sets following on each user of the latest page from the map; a uid missing from the map
	 * reads as false, the SparseBooleanArray default.
	 */
	public void setUserAttention(SparseBooleanArray attentions) {
		if (users != null) {
			int len = users.size();
			for (int i = 0; i < len; i++) {
				UserInfo user = users.get(i);
				user.followState.following = attentions.get(user.uid);
			}
		}
	}
}
