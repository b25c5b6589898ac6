/*
 * Shows a paged list of users whose kind and title come from the Intent extras I_PAGE_TYPE,
 * S_TITLE and I_UID. One PersonListUpdateHandle serves both the pull-down view and the list, and
 * onCreate starts the first load at once through beginRefresh and onRefresh. Answers go to
 * httpListener. showFirstPage builds a new adapter from the response list, while appendPage adds
 * the next page to the existing adapter, and both then set the footer from the response total. A
 * receiver for the cancel-attention broadcast is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.PersonListAdapter;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.PersonListRequest;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PersonListActivity extends BaseActivity {

	int uid;
	private TitleView titleView;
	MyListView personListView;
	PullDownView pullDownView;
	PersonListUpdateHandle refreshHandler;
    ArrayList<UserInfo> personList;
	PersonListAdapter personAdapter;
	PersonListRequest personListRequest;
	/**
	 * Stays -1 when the Intent lacks the extra. showFirstPage copies it to each new adapter.
	 */
	int pageType = -1;
	private String pageTitle;

	/**
	 * Replaces the adapter every time, so rows from earlier pages are dropped. ColorDrawable(0)
	 * makes the row selector transparent.
	 */
	static void showFirstPage(PersonListActivity activity, HttpResponse response) {
		activity.personList = response.list;
		activity.personAdapter = new PersonListAdapter(activity, activity.personListView, activity.personList);
		activity.personAdapter.pageType = activity.pageType;
		activity.personAdapter.setList(activity.personList);
		activity.personListView.setAdapter(activity.personAdapter);
		activity.personListView.setSelector(new ColorDrawable(0));
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		activity.pullDownView.setUpdateDate(format.format(new Date()));
		activity.updateListState(response);
	}

	private void updateListState(HttpResponse response) {
		// The footer offers more only while the total exceeds the rows shown; otherwise it is
		// hidden.
		if (response.total > personAdapter.getCount()) {
			// Example: a total of 45 with 20 rows shown offers tap-to-load-more; with 45 rows
			// shown the footer hides.
			personListView.showTapToLoadMore();
		} else {
			personListView.hideFooter();
		}
	}

	/**
	 * Needs showFirstPage to have run first, because it adds rows to the existing adapter's
	 * dataList. Afterward personList points only at the latest page, not at all rows.
	 */
	static void appendPage(PersonListActivity activity, HttpResponse response) {
		activity.personList = response.list;
		activity.personAdapter.dataList.addAll(activity.personList);
		activity.personAdapter.notifyDataSetChanged();
		activity.updateListState(response);
	}

	private HttpListener httpListener = new PersonListHttpListener(this);

	private View.OnClickListener clickListener = new PersonListClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_list);

		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras leave pageType and uid at -1 and the title null.
			pageType = intent.getIntExtra("I_PAGE_TYPE", -1);
			pageTitle = intent.getStringExtra("S_TITLE");
			uid = intent.getIntExtra("I_UID", -1);
		}
		titleView = (TitleView) findViewById(R.id.title);
		personListView = (MyListView) findViewById(android.R.id.list);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, 8);
		titleView.titleText.setText(pageTitle);
		titleView.leftButton.setOnClickListener(clickListener);
		personListRequest = new PersonListRequest(toString());
		personListRequest.setHttpListener(httpListener);

		refreshHandler = new PersonListUpdateHandle(this, (byte) 0);
		pullDownView.setUpdateHandle(refreshHandler);
		personListView.setUpdateHandle(refreshHandler);

		// Starts the refresh here directly, so the first page loads when the screen opens without
		// any pull by the user.
		pullDownView.beginRefresh();
		refreshHandler.onRefresh();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.eldanex.cancleattention");
		// Registered here and removed in onDestroy, so each registration has a matching unregister
		// over the activity's life.
		registerReceiver(cancelAttentionReceiver, filter);
	}

	private BroadcastReceiver cancelAttentionReceiver = new CancelAttentionReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(cancelAttentionReceiver);
	}

}
