package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.NoticeItem;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.api.NoticeRequest;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class NoticeActivity extends BaseActivity
{
    ArrayList<NoticeItem> notices = new ArrayList<NoticeItem>();
    NoticeAdapter adapter;
    NoticeRequest noticeRequest;
    HttpListener httpListener = new NoticeHttpListener(this);
    MyListView listView;
    PullDownView pullView;
    private LoginReceiver loginReceiver;
    int page = 0;
    int totalCount = -1;
    boolean hasMore = true;
    boolean loading = false;
    SharedPreferences preferences;
    private NoticeUpdateHandler updateHandler;

    private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

    final void sendNoticeBroadcast()
    {
        Intent localIntent = new Intent();
        localIntent.setAction("com.eldanex.MessageNotice");
        localIntent.putExtra("mesage_count_flash", 5);
        sendBroadcast(localIntent);
    }

    static void showMessage(NoticeActivity activity, String message)
    {
        if (!activity.loading)
        {
            activity.showToast(message);
        }
    }

    final void refreshList()
    {
        pullView.beginRefresh();
        updateHandler.onRefresh();
    }

    static void loadFirstPage(NoticeActivity activity)
    {
        activity.noticeRequest = new NoticeRequest(activity.toString());
        activity.noticeRequest.setHttpListener(activity.httpListener);
        activity.noticeRequest.send(10001, true, true, 0);
        activity.sendNoticeBroadcast();
    }

    static void loadNextPage(NoticeActivity activity)
    {
        activity.noticeRequest = new NoticeRequest(activity.toString());
        activity.noticeRequest.setHttpListener(activity.httpListener);
        activity.noticeRequest.send(10002, true, true, activity.page);
    }

    /**
     * Ends the pull-down refresh and hides the footer once everything is loaded.
     */
    static void onLoadFinished(NoticeActivity activity)
    {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        activity.pullView.completeRefresh(format.format(new Date()));
        activity.listView.showTapToLoadMore();
        if (activity.adapter.items.size() == activity.totalCount && activity.totalCount != 0)
        {
            activity.listView.hideFooter();
        }
        else if (activity.totalCount == 0)
        {
            activity.listView.hideFooter();
        }
    }

    static void reload(NoticeActivity activity)
    {
        activity.loading = true;
        activity.refreshList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityRegistry.noticeActivity = this;
        setContentView(R.layout.message_notice_activity);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction("message_doubleclick");
        registerReceiver(refreshReceiver, localIntentFilter);
        loginReceiver = new LoginStateReceiver(this);
        registerReceiver(loginReceiver, LoginReceiver.createLoginFilter());
        listView = (MyListView)findViewById(R.id.message_listview_notice);
        pullView = (PullDownView)findViewById(R.id.pullDownView);
        preferences = getSharedPreferences("NoticeActivity", 0);
        updateHandler = new NoticeUpdateHandler(this, (byte)0);
        pullView.setUpdateHandle(updateHandler);
        listView.setUpdateHandle(updateHandler);
        listView.setDivider(null);
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
        adapter = new NoticeAdapter(this, listView, notices);
        refreshList();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        unregisterReceiver(refreshReceiver);
        unregisterReceiver(loginReceiver);
        if (ActivityRegistry.noticeActivity == this)
        {
            ActivityRegistry.noticeActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {

        if (keyCode == KeyEvent.KEYCODE_BACK)
            return false;

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume()
    {
        sendNoticeBroadcast();
        super.onResume();
    }

}
