/*
 * Shows a paged list for one category, given by the "category_id" and "category_name" extras. The
 * pull-down view and the list both call back into this activity. Each callback asks the Downloader
 * for a page at offset 0 (refresh) or just past the items already held (load more), and the answer
 * arrives through the DownloadListener callbacks. A page with start 0 replaces the held ListResult
 * and rebuilds the adapter by the result's runtime type, while later pages are appended to it. The
 * receiver registered in onCreate is unregistered, and the downloader cancelled, in onDestroy.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AccompanyListAdapter;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.guachat.adapter.RankingAdapter;
import com.eldanex.guachat.bean.AudioListItem;
import com.eldanex.guachat.bean.ListResult;
import com.eldanex.guachat.bean.RankingSongs;
import com.eldanex.guachat.net.download.DownloadListener;
import com.eldanex.guachat.net.download.Downloader;
import com.eldanex.guachat.net.download.list.DownloadReceiver;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TitleView;

public class OnlineListActivity extends BaseActivity implements DownloadListener, PullUpdateListener {

    private TitleView titleView;
    private PullDownView pullDownView;
    private MyListView listView;
    private BaseListAdapter<?> adapter;
    private ListResult result = null;
    private DownloadReceiver downloadReceiver;
    private Downloader downloader;
    /**
     * Stays 0 when the intent carries no "category_id".
     */
    private long categoryId = 0;
    private String categoryName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_list);

        // 注册刷新列表的广播
        downloadReceiver = new DownloadReceiver();
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(downloadReceiver, DownloadReceiver.createIntentFilter());

        downloader = new Downloader();
        downloader.setIdsListener(this);

        titleView = (TitleView) findViewById(R.id.title);
        pullDownView = (PullDownView) findViewById(R.id.pullDownView);
        listView = (MyListView) findViewById(android.R.id.list);

        listView.setUpdateHandle(this);
        pullDownView.setUpdateHandle(this);

        titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, 8);

        titleView.leftButton.setOnClickListener(new BackClickListener(this));

        Intent intent = getIntent();
        categoryId = intent.getLongExtra("category_id", 0);
        categoryName = intent.getStringExtra("category_name");

        if (categoryName != null) {
            titleView.titleText.setText(categoryName);
        } else {
            titleView.titleText.setText("");
        }

        // On a freshly created activity result is still null, so the header is shown refreshing
        // and the first page is requested at once.
        if (result == null) {
            pullDownView.beginRefresh();
            onRefresh();
        } else {
            setupAdapter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        downloader.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 设置适配器
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private void setupAdapter() {
        // The adapter follows the result type. An AccompanyListAdapter is also handed to the
        // receiver as its download listener, and any other type leaves the list with a null
        // adapter.
        if (result instanceof RankingSongs) {
            adapter = new RankingAdapter(this, ((RankingSongs) result).getList(),
                    listView, false);
        } else if (result instanceof AudioListItem) {
            adapter = new AccompanyListAdapter(this,
                    ((AudioListItem) result).getList(), listView);
            downloadReceiver
                    .setDownloadListener((AccompanyListAdapter) adapter);
        } else {
            adapter = null;
        }
        listView.setAdapter(adapter);
    }

    @Override
    public final void onRefresh() {
        // 下拉刷新
        downloader.requestList(categoryId, 0);

    }

    @Override
    public final void onLoadMore() {
        // 上拉加载更多
        downloader.requestList(categoryId, result == null ? 0 : result.getStart() + result.getCount());
    }

    @Override
    public final void onErrorMessage(String message) {
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        pullDownView.completeRefresh(AppUtils.getRefreshTime());
        listView.showTapToLoadMore();
    }

    @Override
    public final void onNetworkError() {
        pullDownView.completeRefresh(AppUtils.getRefreshTime());
        listView.showTapToLoadMore();
        Toast.makeText(this, "请检查您的网络是否可用", Toast.LENGTH_SHORT).show();
    }

    /**
     * ids下载监听器
     */
    @Override
    public final void onDataLoaded(Object obj) {
        // Anything other than a ListResult is handled like a network failure: a toast is shown,
        // the footer becomes tappable again and the header stops refreshing.
        if (!(obj instanceof ListResult)) {
            Toast.makeText(this, "请检查您的网络是否可用", Toast.LENGTH_SHORT).show();
            listView.showTapToLoadMore();
            pullDownView.completeRefresh(AppUtils.getRefreshTime());
            return;
        }

        ListResult r = (ListResult) obj;
        // A positive start marks a load-more page. It is appended to the existing result, which
        // must already hold a first page.
        if (r.getStart() > 0) {
            result.append(r.getList());
            adapter.notifyDataSetChanged();
            listView.showTapToLoadMore();
        } else {
            result = r;
            setupAdapter();
            pullDownView.completeRefresh(AppUtils.getRefreshTime());
        }
        // The footer is hidden when a page comes back empty or the held count has reached the
        // total, for example a count of 40 with a total of 40.
        if (r.getList().size() == 0 || result.getCount() >= result.getTotal()) {
            listView.hideFooter();
        }
    }
}
