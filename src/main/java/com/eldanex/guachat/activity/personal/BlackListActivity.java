/*
 * Shows the user's blacklist in a pull-to-refresh list and lets entries be removed. onCreate gives
 * one BlackListUpdateHandle to both the pull-down view and the list, builds the adapter over the
 * blackList field, shows a progress dialog and requests type 10001 from page 0. Every
 * WorkInfoRequest is created fresh but reports to the same httpListener, so refresh, paging and
 * removal answers all arrive in one place. onLoadComplete stamps the update time, resets the
 * footer and closes the dialog. totalCount starts at -1, which no row count can equal, so the
 * footer stays until a response sets it.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.BlackListAdapter;
import com.eldanex.guachat.bean.BlackUser;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.WorkInfoRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class BlackListActivity extends BaseActivity implements View.OnClickListener {
	
	public static int REFRESH_TYPE = 1;
	public static int LOAD_MORE_TYPE = 0;

	private TitleView titleView;
	MyListView blackListView;
	BlackListAdapter listAdapter;
	PullDownView pullDownView;
	
	int currentPage = 0;
	int totalCount = -1;
	private ArrayList<BlackUser> blackList = new ArrayList<BlackUser>();

	int loadedCount = 0;

	HttpListener httpListener = new BlackListHttpListener(this);

	/**
	 * Opens the progress dialog before sending. It stays up until something calls
	 * AppUtils.dismissProgressDialog, such as onLoadComplete.
	 */
	static void removeUser(BlackListActivity activity, int uid) {
		AppUtils.showProgressDialog(activity, R.string.progressdialog_loading);
		WorkInfoRequest request = new WorkInfoRequest(activity.toString());
		request.setHttpListener(activity.httpListener);
		request.removeFromBlackList(uid, 0);
	}

	/**
	 * Resets paging to page 1 and returns that same number, so a caller can use the result
	 * directly as the page to request.
	 */
	static int setFirstPage(BlackListActivity activity) {
		activity.currentPage = 1;
		return 1;
	}

	static void onLoadComplete(BlackListActivity activity) {
		// Gives month-day and 24-hour time in the device locale, e.g. 03-07 14:05.
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		activity.pullDownView.setUpdateDate(format.format(new Date()));
		// The footer is reset to tap-to-load-more first and then hidden below if nothing remains,
		// so these two steps must stay in this order.
		activity.blackListView.showTapToLoadMore();
		// 已全部加载或列表为空时不再加载更多
		if (activity.listAdapter.dataList.size() == activity.totalCount || activity.totalCount == 0) {
			// Example: with totalCount 25, 25 loaded rows hide the footer, but 20 rows keep it. A
			// totalCount of -1 matches neither test.
			activity.blackListView.hideFooter();
		}
		AppUtils.dismissProgressDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			finish();
			break;
		default:
			break;
		}
	}

	public final void loadNextPage() {
		WorkInfoRequest request = new WorkInfoRequest(toString());
		request.setHttpListener(httpListener);
		// currentPage is read as is and not advanced here, so repeated calls ask for the same page
		// unless something else changes it.
		request.getBlackList(10002, currentPage);
	}

	public final void refreshBlackList() {
		WorkInfoRequest request = new WorkInfoRequest(toString());
		request.setHttpListener(httpListener);
		// Sends the same request as the first load in onCreate: type 10001 from page 0.
		request.getBlackList(10001, 0);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);

		titleView = (TitleView) findViewById(R.id.title);
		titleView.setupTitle(R.string.black_list, R.drawable.btn_back_selector, -1, 0, 8);
		titleView.leftButton.setOnClickListener(this);

		blackListView = (MyListView) findViewById(R.id.setting_black_listview);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		
		BlackListUpdateHandle updateHandle = new BlackListUpdateHandle(this, (byte) 0);
		pullDownView.setUpdateHandle(updateHandle);
		blackListView.setUpdateHandle(updateHandle);

		listAdapter = new BlackListAdapter(this, blackListView, blackList, new BlackListAdapterCallback(this));

		AppUtils.showProgressDialog(this, R.string.progressdialog_loading);
		WorkInfoRequest request = new WorkInfoRequest(toString());
		request.setHttpListener(httpListener);
		request.getBlackList(10001, 0);
	}

}
