/*
 * Lists a user's albums in a pull-to-refresh grid and opens an album's photos on tap. onCreate
 * reads the extras, wires an AlbumHttpRequest to AlbumListHttpListener and one AlbumUpdateHandle
 * to both the pull-down view and the list, then starts a refresh. Responses arrive through
 * onAlbumListLoaded, which rebuilds the adapter, or onMoreAlbumsLoaded, which appends to it; both
 * then set the load-more footer. The "albumphotolist_flash" broadcast is received from onCreate
 * until onDestroy. In head-picture mode the photo screen is started for a result, which is passed
 * back to this screen's caller.
 */
package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.AlbumGridAdapter;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.AlbumHttpRequest;
import com.eldanex.guachat.widget.AlbumTitleView;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * 相册列表
 */
public class AlbumListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Starts at 0 but becomes -1 when the intent carries no "I_UID" extra.
	 */
	int uid = 0;
	private int type;

	private TitleView titleView;

	MyListView listView;
	PullDownView pullDownView;
	AlbumUpdateHandle handler;
	/**
	 * Each element is one grid row of albums built by AlbumInfo.toRows. After more results load,
	 * it holds only that page's rows.
	 */
	ArrayList<AlbumInfo[]> albums;
	AlbumHttpRequest request;
	AlbumGridAdapter adapter;
	LinearLayout labelLayout;
	TextView countText;
	private String title = "";

	/**
	 * Set from the "isfindHeadPic" extra. When true, tapping a photo returns a result instead of
	 * opening a browse screen.
	 */
	boolean findHeadPic = false;

	/**
	 * Shows the pull-down refreshing state first, then asks the handler to fetch the first page.
	 */
	final void refreshData() {
		pullDownView.beginRefresh();
		handler.onRefresh();
	}

	// 首页数据返回后初始化列表
	static void onAlbumListLoaded(AlbumListActivity activity, HttpResponse rsp) {
		activity.countText.setText("共有" + rsp.totalCount + "个相册");
		activity.labelLayout.setVisibility(View.VISIBLE);
		// A fresh adapter replaces any earlier one, so a refresh drops previously appended pages.
		activity.adapter = new AlbumGridAdapter(activity);
		activity.adapter.listView = activity.listView;
		activity.albums = AlbumInfo.toRows(rsp.data);
		activity.adapter.setList(activity.albums);
		activity.listView.setAdapter(activity.adapter);
		activity.listView.setSelector(new ColorDrawable(0));
		activity.listView.setOnItemClickListener(activity);
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
		activity.pullDownView.completeRefresh(format.format(new Date()));
		activity.updateLoadState(rsp);
	}

	private void updateLoadState(final HttpResponse rsp) {
		// Treats page as zero-based: page 2 with pageCount 3 gives 3 >= 3 and hides the footer,
		// while page 0 of 3 shows tap-to-load-more.
		if (rsp.page + 1 >= rsp.pageCount) {
			listView.hideFooter();
		} else {
			listView.showTapToLoadMore();
		}
	}

	// 追加下一页数据
	static void onMoreAlbumsLoaded(AlbumListActivity activity, HttpResponse rsp) {
		activity.albums = AlbumInfo.toRows(rsp.data);
		// Appends rows to the adapter's own list, so onAlbumListLoaded must have created the
		// adapter first.
		activity.adapter.items.addAll(activity.albums);
		activity.adapter.notifyDataSetChanged();
		activity.updateLoadState(rsp);
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// 2003 is the code onItemClick uses in head-picture mode, so the chosen photo's data is
		// relayed to this screen's caller.
		if (resultCode == RESULT_OK && requestCode == 2003) {
			setResult(RESULT_OK, data);
			this.finish();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_list);
		//注册刷新广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("albumphotolist_flash");
		registerReceiver(flashReceiver, iFilter);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);
		countText = (TextView) findViewById(R.id.txtNum);
		labelLayout = (LinearLayout) findViewById(R.id.labLayout);
		listView = (MyListView) findViewById(R.id.myListView);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);

		final Intent getIntent = getIntent();
		if (getIntent != null) {
			findHeadPic = getIntent.getBooleanExtra("isfindHeadPic", false);
			uid = getIntent.getIntExtra("I_UID", -1);
			type = getIntent.getIntExtra("type", 1);
			title = getIntent.getStringExtra("EXTRA_TITLE");
			final AlbumTitleView albumTitle = new AlbumTitleView(this, titleView.titleText);
			albumTitle.setText(title);
		}

		request = new AlbumHttpRequest(toString());
		request.setHttpListener(httpListener);

		handler = new AlbumUpdateHandle(this);
		pullDownView.setUpdateHandle(handler);
		listView.setUpdateHandle(handler);

		refreshData();
	}

	@Override
	protected void onDestroy() {
		//注销广播
		unregisterReceiver(flashReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver flashReceiver = new AlbumListRefreshReceiver(this);
	private HttpListener httpListener = new AlbumListHttpListener(this);
    private View.OnClickListener clickListener = new AlbumListClickListener(this);

	@Override
	public void onItemClick(final AdapterView<?> adapter, View view, int position, long id) {
		AlbumInfo[] items = (AlbumInfo[]) adapter.getAdapter().getItem(position);
		// A row holds several albums; the adapter's selectedColumn chooses which one is opened,
		// and an empty cell yields null so nothing starts.
		final AlbumInfo info = items[this.adapter.selectedColumn];
		if (info != null) {
			final Intent intent = new Intent(this, AlbumPhotoListActivity.class);
			intent.putExtra("isfindHeadPic", findHeadPic);
			intent.putExtra("albumInfo", info);
			intent.putExtra("I_UID", uid);
			intent.putExtra("type", type);
			if (findHeadPic) {
				startActivityForResult(intent, 2003);
			} else {
				startActivity(intent);
			}
		}
	}
}
