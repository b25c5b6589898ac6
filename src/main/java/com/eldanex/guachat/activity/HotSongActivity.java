/*
 * Shows a paged song list: the ranking list when PAGE_TYPE is 1, otherwise one category. A
 * Downloader fetches pages and reports back through the DownloadListener methods. Pull-down and
 * list load-more call onRefresh and onLoadMore. A result starting at 0 replaces songData and
 * rebuilds the adapter, while a later start is appended. The runtime class of the result decides
 * which adapter is used.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AccompanyListAdapter;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.guachat.adapter.RankingAdapter;
import com.eldanex.guachat.bean.AudioListItem;
import com.eldanex.guachat.bean.ListResult;
import com.eldanex.guachat.bean.RankingSongs;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.net.download.DownloadListener;
import com.eldanex.guachat.net.download.Downloader;
import com.eldanex.guachat.net.download.list.DownloadReceiver;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

/**
 * 歌曲排行榜、分类歌曲
 *
 */
public class HotSongActivity extends BaseActivity implements DownloadListener, PullUpdateListener {
    private PullDownView pullDownView;
    private MyListView listView;
    private TitleView titleView;
    private Downloader songLoader; // 数据加载器
    private DownloadReceiver downloadReceiver;
    /**
     * Rebuilt by refreshAdapter on every full reload, and reused for appended pages.
     */
    private BaseListAdapter<?> adapter;
    private ListResult songData = null; // 当前加载到的歌曲列表

    /**
     * Passed as the second load argument in both onRefresh and onLoadMore.
     */
    private int pageIndex = 0; // 分类ID，排行榜为-1
    private String categoryName = "";
    /**
     * Defaults to 1 (ranking) when the intent has no PAGE_TYPE extra.
     */
    private int pageType; // 页面类型：1-歌曲排行，其他-分类列表

    @SuppressWarnings({ "unchecked", "rawtypes" })
    private void refreshAdapter() {
        // An AccompanyListAdapter is also made the receiver's download listener, so download
        // broadcasts reach the current list. Any other result type clears the adapter, which
        // empties the list.
        if (songData instanceof RankingSongs) {
            adapter = new RankingAdapter(this, ((RankingSongs) songData).getList(), listView, true);
        } else if (songData instanceof AudioListItem) {
            adapter = new AccompanyListAdapter(this, ((AudioListItem) songData).getList(), listView);
            downloadReceiver.setDownloadListener((AccompanyListAdapter) adapter);
        } else {
            adapter = null;
        }

        listView.setAdapter(adapter);
    }

    @Override
    public final void onRefresh() {
        // A last id of 0 requests the first page, the same as onLoadMore does before any data
        // exists.
        songLoader.load(pageType, pageIndex, 0);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public final void onDataLoaded(final Object object) {
        // Anything other than a ListResult is treated as a network failure, and the pull-down and
        // footer are reset so the user can try again.
        if (!(object instanceof ListResult)) {
            Toast.makeText(this, "请检查您的网络是否可用", Toast.LENGTH_SHORT).show();
            listView.showTapToLoadMore();
            pullDownView.completeRefresh(AppUtils.formatNow());
            return;
        }

        final ListResult newListResult = (ListResult) object;
        // For example, a first page with start 0 and 20 items replaces the data, and the next page
        // with start 20 is appended to it.
        if (newListResult.getStart() > 0) {
            songData.append(newListResult.getList());
            adapter.notifyDataSetChanged();
            listView.showTapToLoadMore();
        } else {
            songData = newListResult;
            refreshAdapter();
            pullDownView.completeRefresh(AppUtils.formatNow());
        }

        // For example, with a total of 45, pages of 20, 20 and 5 bring the count to 45, and the
        // footer is hidden. An empty page also ends paging.
        if (newListResult.getList().size() == 0 || songData.getCount() >= songData.getTotal()) {
            listView.hideFooter();
        }
    }

    @Override
    public final void onLoadMore() {
        // Paging is keyed by the id of the last item; with no data yet the first page is requested.
        // Anything that is not RankingSongs is cast to AudioListItem.
        int lastId;
        if (songData == null) {
            lastId = 0;
        } else if (songData instanceof RankingSongs) {
            final ArrayList<SongInfo> songs = ((RankingSongs) songData).getList();
            // The id of the last song shown becomes the cursor for the next page.
            lastId = songs.get(songs.size() - 1).getId();
        } else {
            final ArrayList<SongInfo> songs = ((AudioListItem) songData).getList();
            lastId = songs.get(songs.size() - 1).getId();
        }

        songLoader.load(pageType, pageIndex, lastId);
    }

    @Override
    public final void onNetworkError() {
        // Ends the refresh and re-shows the footer so the user can pull or tap to retry.
        pullDownView.completeRefresh(AppUtils.formatNow());
        listView.showTapToLoadMore();
        Toast.makeText(this, "请检查您的网络是否可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onErrorMessage(final String message) {
        // A null message skips the toast, but the views are still reset.
        if (message != null) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
        pullDownView.completeRefresh(AppUtils.formatNow());
        listView.showTapToLoadMore();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_online_list);

        downloadReceiver = new DownloadReceiver();
        // This registration pairs with unregisterReceiver in onDestroy.
        registerReceiver(downloadReceiver, DownloadReceiver.createIntentFilter());
        songLoader = new Downloader();
        // Routes the loader's results to this activity's DownloadListener methods.
        songLoader.setIdsListener(this);

        titleView = (TitleView) findViewById(R.id.title);
        pullDownView = (PullDownView) findViewById(R.id.pullDownView);
        listView = (MyListView) findViewById(android.R.id.list);
        listView.setUpdateHandle(this);
        pullDownView.setUpdateHandle(this);

        // 设置标题栏的返回按钮
        titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, View.GONE);
        titleView.leftButton.setOnClickListener(new TitleBackListener(this));

        final Intent intent = getIntent();
        pageType = intent.getIntExtra("PAGE_TYPE", 1);

        if (pageType == 1) { // 歌曲排行
            pageIndex = -1;
            categoryName = getResources().getString(R.string.ranking);
        } else { // 分类列表
            // A missing category_id gives -1, the same index the ranking list uses.
            pageIndex = intent.getIntExtra("category_id", -1);
            categoryName = intent.getStringExtra("category_name");
        }

        titleView.titleText.setText(categoryName);

        if (songData == null) {
            // Shows the refresh indicator before the first load, and onDataLoaded or an error
            // callback then completes it.
            pullDownView.beginRefresh();
            onRefresh();
        } else {
            refreshAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        // Cancels the loader after the receiver is removed.
        songLoader.cancel();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
