/*
 * Shows the downloadable accompaniment list with pull-to-refresh and tap-to-load-more paging. A
 * Downloader fetches pages and reports back through the DownloadListener methods. A first page
 * (start 0) replaces the list and builds a new adapter, and later pages are appended. A
 * DownloadReceiver, registered for the fragment's whole life, forwards download broadcasts to the
 * current adapter, so each new adapter must be handed to it. The loaded result outlives the view,
 * so a recreated view rebuilds its adapter from it without loading again.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AccompanyListAdapter;
import com.eldanex.guachat.bean.AudioListItem;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.net.download.DownloadListener;
import com.eldanex.guachat.net.download.Downloader;
import com.eldanex.guachat.net.download.list.DownloadReceiver;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;

import java.util.ArrayList;

/**
    * 
    * AccompanyDownloadFragment
    * 创建点播合唱列表
    * 
    */
public class AccompanyDownloadFragment extends Fragment implements DownloadListener,
        PullUpdateListener {
    private PullDownView pullDownView;
    private MyListView listView;
    private ImageButton singerListButton;
    private ImageButton rankingButton;
    EditText keywordEdit;
    private ImageButton searchButton;

    private AccompanyListAdapter adapter;
    private DownloadReceiver receiver;

    /**
     * Holds every song loaded so far. It is null until the first page arrives, and onCreateView
     * checks that to decide whether to start a load.
     */
    private AudioListItem songResult = null;

    private Downloader downloadLoader;

    private OnClickListener clickListener = new AccompanyClickListener(this);

    @Override
    public final void onRefresh() {
        // 0 asks for the first page; onLoadMore passes a song id instead.
        downloadLoader.load(0);
    }

    @Override
    public final void onDataLoaded(Object data) {
        // Anything but a song list counts as a network failure: the spinner stops and the footer
        // offers a retry.
        if (!(data instanceof AudioListItem)) {
            Toast.makeText(GuaGuaApplication.getInstance(), "请检查您的网络是否可用", Toast.LENGTH_SHORT)
                    .show();
            listView.showTapToLoadMore();
            pullDownView.completeRefresh(AppUtils.getRefreshTime());
            return;
        }
        AudioListItem result = (AudioListItem) data;
        // A start above 0 marks a later page, which is appended to the kept result before the
        // existing adapter is redrawn.
        if (result.getStart() > 0) {
            songResult.append(result.getList());
            adapter.notifyDataSetChanged();
            listView.showTapToLoadMore();
        } else {
            songResult = result;
            adapter = new AccompanyListAdapter(getActivity(), songResult.getList(), listView);
            // The receiver is pointed at the new adapter so download events reach the rows now
            // shown.
            receiver.setDownloadListener(adapter);
            listView.setAdapter(adapter);
            pullDownView.completeRefresh(AppUtils.getRefreshTime());
        }
        // There are no more pages once a page comes back empty or the kept count reaches the
        // total, e.g. count 40 of total 40.
        if (result.getList().size() == 0 || (songResult.getCount() >= songResult.getTotal())) {
            listView.hideFooter();
        }
    }

    @Override
    public final void onLoadMore() {
        if (songResult != null) {
            ArrayList<SongInfo> infos = songResult.getList();
            // The last shown song's id tells the loader where the next page follows.
            downloadLoader.load(infos.get(infos.size() - 1).getId());
        }
    }

    @Override
    public final void onNetworkError() {
        pullDownView.completeRefresh(AppUtils.getRefreshTime());
        listView.showTapToLoadMore();
        Toast.makeText(GuaGuaApplication.getInstance(), "请检查您的网络是否可用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onErrorMessage(String text) {
        if (text != null) {
            Toast.makeText(GuaGuaApplication.getInstance(), text, Toast.LENGTH_SHORT).show();
        }
        pullDownView.completeRefresh(AppUtils.getRefreshTime());
        listView.showTapToLoadMore();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        receiver = new DownloadReceiver();
        // Registered here and unregistered in onDestroy, so it spans view recreations.
        getActivity().registerReceiver(receiver, DownloadReceiver.createIntentFilter());

        downloadLoader = new Downloader();
        downloadLoader.setIdsListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_accompany_download, null);

        pullDownView = (PullDownView) view.findViewById(R.id.pullDownView);
        listView = (MyListView) view.findViewById(android.R.id.list);

        pullDownView.setUpdateHandle(this);
        listView.setUpdateHandle(this);

        singerListButton = (ImageButton) view.findViewById(R.id.btn_singer_list);
        rankingButton = (ImageButton) view.findViewById(R.id.btn_ranking);

        keywordEdit = (EditText)view.findViewById(R.id.keyword);
        searchButton = (ImageButton) view.findViewById(R.id.btn_search);

        singerListButton.setOnClickListener(clickListener);
        rankingButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);

        // A recreated view reuses the kept result instead of loading again.
        if (songResult == null) {
            pullDownView.beginRefresh();
            onRefresh();
        } else {
            adapter = new AccompanyListAdapter(getActivity(), songResult.getList(), listView);
            listView.setAdapter(adapter);
            receiver.setDownloadListener(adapter);
            adapter.notifyDataSetChanged();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
        downloadLoader.cancel();
        downloadLoader = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard the keyword field may have left open when the fragment stops.
        AppUtils.hideSoftInput(keywordEdit,getActivity());
    }
}
