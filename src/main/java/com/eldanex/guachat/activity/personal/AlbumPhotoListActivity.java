/*
 * Shows one album's photos in three vertical columns inside a scroll view with pull-to-refresh.
 * onCreate registers for the "albumphotolist_flash" broadcast, reads the album and owner from the
 * intent, and reload requests page 0. Further pages are requested from onScroll once the view
 * reaches the bottom. As image views report positions, onReachPosition records each column's item
 * count, latest y offset and a holder per index. A photo tap either returns its URL as a result,
 * when opened to pick a head picture, or opens PhotoBrowseActivity.
 */
package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.AlbumHttpRequest;
import com.eldanex.guachat.widget.ImageListView;
import com.eldanex.guachat.widget.ImageScrollView;
import com.eldanex.guachat.widget.PullDownImageView;
import com.eldanex.guachat.widget.PullDownListener;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.ScrollListener;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

/**
 * 相册详情
 */
public class AlbumPhotoListActivity extends BaseActivity implements ScrollListener, PullDownListener,
		PullUpdateListener {
	private String logTag = "AlbumPhotoListActivity";
	private TitleView titleView;
	private ArrayList<LinearLayout> columns;
	/**
	 * The per-column arrays are indexed by column number from 0 to columnCount - 1, in the same
	 * order as the columns list.
	 */
	private int[] lastIndex;
	/**
	 * Each column starts at -1, so the first image reported in a column gets index 0.
	 */
	private int[] counts;
	private int[] heights;
	private SparseIntArray[] columnOffsets = null;
	private SparseArray<ColumnHolder>[] columnHolders = null;
	private SparseArray<RemoteImageView> imageViews;
	private AlbumHttpRequest request;
	private AlbumInfo albumInfo;

	/**
	 * Only read here: onScroll compares them to decide whether a next page exists.
	 */
	int currentPage = 0;
	private int pageSize = 20;
	int totalPages = 0;
	ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();
	ImageListView imageListView;

	int scrollHeight;
	ImageScrollView scrollView;

	PullDownImageView pullDownImageView;

	/**
	 * Matches the three column layouts added in onCreate, and initColumns sizes every per-column
	 * array from it.
	 */
	private int columnCount = 3;

	private String albumTitle = "";

	private boolean fromAuth = false;
	private int uid = 0;

	final void reload() {
		pullDownImageView.beginRefresh();
		onRefresh();
	}

	/**
	 * Rebuilds all per-column bookkeeping from scratch, dropping earlier positions and image
	 * views.
	 */
	final void initColumns() {
		heights = new int[columnCount];
		imageViews = new SparseArray<RemoteImageView>();
		columnOffsets = new SparseIntArray[columnCount];
		columnHolders = new SparseArray[columnCount];
		counts = new int[columnCount];
		lastIndex = new int[columnCount];
		for (int i = 0; i < columnCount; i++) {
			counts[i] = -1;
			lastIndex[i] = -1;
			columnOffsets[i] = new SparseIntArray();
			columnHolders[i] = new SparseArray<ColumnHolder>();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_photo_list);
		//注册刷新广播
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("albumphotolist_flash");
		registerReceiver(flashReceiver, iFilter);
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setupTitle(-1,R.drawable.btn_back_selector, -1, 0, View.GONE);
		titleView.leftButton.setOnClickListener(clickListener);
		columns = new ArrayList<LinearLayout>();
		columns.add((LinearLayout) findViewById(R.id.linearLayout_list1));
		columns.add((LinearLayout) findViewById(R.id.linearLayout_list2));
		columns.add((LinearLayout) findViewById(R.id.linearLayout_list3));
		// Runs before any data is requested, so the arrays exist when the first image reports a
		// position.
		initColumns();
		
		
		Intent intent = getIntent();
		if (intent != null) {
			fromAuth = intent.getBooleanExtra("isfindHeadPic", false);
			albumInfo = (AlbumInfo)getIntent().getSerializableExtra("albumInfo");
			uid = intent.getIntExtra("I_UID", -1);
			// The title comes from the album passed as "albumInfo". The same object supplies the
			// album id for every page request.
			albumTitle = albumInfo.getName();
			titleView.titleText.setText(albumTitle);
		}

		request = new AlbumHttpRequest(toString());
		request.setHttpListener(httpListener);

		scrollView = (ImageScrollView) findViewById(R.id.scrollView1);
		scrollView.setScrollListener(this);

		// 这个listview没有用到 只是用来适配类而已
		imageListView = new ImageListView(AlbumPhotoListActivity.this);
		imageListView.setImageListViewListener(this);

		pullDownImageView = (PullDownImageView) findViewById(R.id.pullDownView);
		pullDownImageView.setUpdateHandle(this);

		reload();
	}

	@Override
	protected void onDestroy() {
		//注销广播
		unregisterReceiver(flashReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver flashReceiver = new AlbumPhotoRefreshReceiver(this);
	private HttpListener httpListener = new AlbumPhotoHttpListener(this);
    private View.OnClickListener clickListener = new AlbumPhotoClickListener(this);

	@Override
	public final void onRefresh() {
		// Always asks for page 0 with pageSize (20) photos; later pages come from onScroll.
		request.requestPhotoList(uid, albumInfo.getAlbumId(), 0, pageSize);

	}

	@Override
	public final void onReachPosition(int column, int y, RemoteImageView imageView) {
		imageViews.put(imageView.getId(), imageView);
		// Example: the first image in column 1 at y 300 moves counts[1] from -1 to 0, sets
		// heights[1] to 300, maps 0 to 300 in columnOffsets[1], adds a holder at index 0 and sets
		// lastIndex[1] to 0.
		int[] columnCounts = counts;
		columnCounts[column] = (1 + columnCounts[column]);
		heights[column] = y;
		columnOffsets[column].put(counts[column], heights[column]);
		SparseArray<ColumnHolder> holders = columnHolders[column];
		int index = counts[column];
		int height = heights[column];
		holders.put(index, new ColumnHolder(this));
		lastIndex[column] = counts[column];
	}

	@Override
	public final void onLoadMore() {
	}

	@Override
	public final void onPhotoClick(PhotoInfo photo) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("url", photo.getImageUrl());
		// fromAuth holds the "isfindHeadPic" flag. The result set here is what AlbumListActivity
		// relays onward for request 2003.
		if (fromAuth) {
			setResult(RESULT_OK, returnIntent);
			finish();
		} else {
			Intent intent = new Intent(this, PhotoBrowseActivity.class);
			UserInfo.attachTo(intent);
			intent.putExtra("uid", uid);
			intent.putExtra("albumId", photo.getAlbumId());
			intent.putExtra("PhotoInfo", photo);
			startActivity(intent);
		}
	}

	@Override
	public final void onScroll() {
		// Pages are zero-based: with currentPage 0 and totalPages 3 this asks for page 1, and with
		// currentPage 2 it asks for nothing.
		if (scrollView.isAtBottom() && (currentPage + 1 < totalPages)) {
			request.requestPhotoList(uid, albumInfo.getAlbumId(), currentPage + 1, pageSize);
		}
	}

	@Override
	public final void onScrollViewMeasured() {
		scrollHeight = scrollView.getMeasuredHeight();
	}

}
