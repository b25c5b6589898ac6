/*
 * Searches accompaniment songs by a keyword passed in the intent and shows the results as a paged
 * list with pull-to-refresh and load-more. A refresh asks the search request for offset 0, and
 * load-more asks for the number of songs already held. The static helpers then replace the list,
 * append a page or update the footer from an HttpResponse. The request is tagged with the
 * activity's toString(), the tag BaseActivity.finish() uses to cancel pending requests. A download
 * receiver is registered in onCreate and unregistered in onDestroy, and the current adapter is its
 * download listener.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AccompanyListAdapter;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.net.download.list.DownloadReceiver;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.SongSearchRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.EmptyPageView;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

public class AccompanySearchActivity extends BaseActivity implements PullUpdateListener {

    private String keyword;
    
    private TitleView titleView;
    
    PullDownView pullDownView;
    
    MyListView listView;
    AccompanyListAdapter adapter;
    private EmptyPageView emptyPageView;
    
    ArrayList<SongInfo> songs = new ArrayList<SongInfo>();
    
    private SongSearchRequest searchRequest;
    
    /**
     * Built at field initialisation and passed the activity itself, so it exists before onCreate
     * attaches it to the search request.
     */
    private HttpListener httpListener = new SearchHttpListener(this);
    
    private Handler handler;
    
    /**
     * 显示第一页搜索结果
     */
    static void showFirstPage(AccompanySearchActivity activity, HttpResponse response) {
        activity.songs = response.list;
        activity.adapter = new AccompanyListAdapter(activity, activity.songs, activity.listView);
        activity.listView.setAdapter(activity.adapter);
        activity.downloadReceiver.setDownloadListener(activity.adapter);
        activity.pullDownView.completeRefresh(AppUtils.getRefreshTime());
        activity.applyResult(response);
        if (activity.songs == null || activity.songs.size() == 0) {
            Toast.makeText(activity.getApplicationContext(), R.string.tip_search_no_music, Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * The footer offers "load more" only while fewer songs are held than the server's total, e.g.
     * 20 held of 45 shows it and 45 of 45 hides it. A null list also hides it.
     */
    private void applyResult(HttpResponse response) {
        if ((songs != null && songs.size() < response.totalCount)) {
            listView.showTapToLoadMore();
        } else {
            listView.hideFooter();
        }
    }
    
    /**
     * 追加下一页搜索结果，仅当起始位置与已有数量一致时
     */
    static void appendPage(AccompanySearchActivity activity, HttpResponse response) {
        if (activity.songs.size() == response.offset) {
            activity.songs.addAll(response.list);
            activity.adapter.notifyDataSetChanged();
            activity.applyResult(response);
        }
    }
    
    static void refreshFooter(AccompanySearchActivity activity, HttpResponse response) {
        activity.applyResult(response);
    }

    @Override
    public final void onRefresh() {
        if (!AppUtils.isValidKeyword(keyword)) {
            handler.postDelayed(new SearchRetryRunnable(this), 500);
        } else {
            searchRequest.search(keyword, 0);
        }
    }
    
    @Override
    public final void onLoadMore() {
        // Uses the current list size as the offset, the same value appendPage() compares
        // response.offset against.
        searchRequest.search(keyword, songs.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The handler and download receiver are created before any search starts, because
        // onRefresh() may post to the handler and showFirstPage() uses the receiver.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pulldown_mylist);
        handler = new Handler();
        downloadReceiver = new DownloadReceiver();
        registerReceiver(downloadReceiver, DownloadReceiver.createIntentFilter());
        
        titleView = (TitleView) findViewById(R.id.title);
        pullDownView = (PullDownView) findViewById(R.id.pullDownView);
        listView = (MyListView) findViewById(android.R.id.list);
        emptyPageView = (EmptyPageView) findViewById(R.id.empty_page);
        
        emptyPageView.setContentText(R.string.empty_search_result);
        pullDownView.setUpdateHandle(this);
        listView.setUpdateHandle(this);
        
        keyword = getIntent().getStringExtra("keyword");
        
        // Without a keyword nothing can be searched, so the activity closes without creating a
        // request.
        if (keyword == null) {
            finish();
        } else {
            titleView.setupTitleText(keyword, -1, View.GONE);
            titleView.leftButton.setOnClickListener(new TitleLeftClickListener(this));
            // The request is tagged with toString() so that BaseActivity.finish() can cancel it by
            // the same tag.
            searchRequest = new SongSearchRequest(toString());
            searchRequest.setHttpListener(httpListener);
            
            // Songs start as an empty list, so a freshly created activity always shows the refresh
            // header and runs the first search here.
            if (songs == null || songs.size() == 0) {
                pullDownView.beginRefresh();
                onRefresh();
            }
        }
    }
    
    DownloadReceiver downloadReceiver;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate ended before the receiver was created and
        // registered.
        if (downloadReceiver != null)
            unregisterReceiver(downloadReceiver);
    }
}
