package com.eldanex.guachat.activity.message;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.PrivateLetterAdapter;
import com.eldanex.guachat.bean.PrivateLetter;
import com.eldanex.guachat.db.PrivateLetterDao;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.PrivateLetterListRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ActionListener;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PrivateLetterActivity extends BaseActivity implements ActionListener
{

    private ArrayList<PrivateLetter> letters = new ArrayList<PrivateLetter>();
    /**
     * 当前正在加载的页号
     */
    int page = 0;
    /**
     * 是否有列表未加载
     */
    boolean hasMore = true;
    /**
     * 列表项总数
     */
    int totalCount = -1;
    /**
     * 某次加载完成
     */
    boolean loadingDone = false;
    /**
     * 防止重复Toast 提示
     */
    boolean suppressToast = false;
    /**
     * 强制刷新
     */
    protected boolean forceRefresh = true;
    MyListView listView;

    PrivateLetterAdapter adapter;
    PrivateLetterListRequest letterRequest;
    HttpListener httpListener = new LetterHttpListener(this);
    int userId;
    SharedPreferences letterPrefs;
    private PullDownView pullView;
    private LetterUpdateHandler updateHandler;

    int unreadCount;
    String selectedFriendId;

    private BroadcastReceiver deleteReceiver;
    private BroadcastReceiver detailReceiver = new DetailReceiver(this);
    private BroadcastReceiver clearReceiver = new ClearReceiver(this);

    static void saveLetters(PrivateLetterActivity activity, ArrayList list)
    {
        new SaveLettersThread(activity, list).start();
    }

    public final void showLoading()
    {
        AppUtils.showProgressDialog(getParent(), R.string.progressdialog_loading);
    }

    /**
     * Stores the create time of the last letter as the start of the next cached page.
     */
    private void saveLastTime(ArrayList<PrivateLetter> letters)
    {
        String createTime = letters.get(letters.size() - 1).getCreateTime();
        SharedPreferences.Editor p3Editor = letterPrefs.edit();
        p3Editor.putString("createTime", createTime);
        p3Editor.commit();
    }

    public static void clearCache()
    {
        AppUtils.dismissProgressDialog();
    }

    static void confirmDelete(PrivateLetterActivity activity)
    {
        if (activity.selectedFriendId != null)
        {
            AppUtils.showConfirmDialog(activity.getParent(), R.string.deletethisdialog, new DeleteConfirmListener(activity));
        }
    }

    static void showMessage(PrivateLetterActivity activity, String message)
    {
        if (!activity.suppressToast)
        {
            activity.showToast(message);
        }
    }

    static void storeLastTime(PrivateLetterActivity activity, ArrayList list)
    {
        activity.saveLastTime(list);
    }

    static void loadFirstPage(PrivateLetterActivity activity)
    {
        activity.letterRequest = new PrivateLetterListRequest(activity.toString());
        activity.letterRequest.setHttpListener(activity.httpListener);
        activity.letterRequest.send(10001, 0);
        activity.sendNoticeBroadcast();
    }

    private void initView()
    {
        setContentView(R.layout.message_privateletter_activity);
        long time = AppUtils.getCurrentTime();
        new TimestampThread(this, time).start();
        userId = UserManager.getInstance().getUserId();
        letterPrefs = getSharedPreferences("PrivateActivity", 0);
        SharedPreferences.Editor p3Editor = letterPrefs.edit();
        p3Editor.putString("createTime", "0");
        p3Editor.commit();
        listView = (MyListView)findViewById(R.id.listview_private);
        pullView = (PullDownView)findViewById(R.id.pullDownView);
        listView.setDivider(null);
        adapter = new PrivateLetterAdapter(this, listView, letters);
        updateHandler = new LetterUpdateHandler(this, (byte)0);
        pullView.setUpdateHandle(updateHandler);
        listView.setUpdateHandle(updateHandler);
        listView.setOnItemClickListener(new LetterItemClickListener(this));
        listView.setOnItemLongClickListener(new LetterItemLongClickListener(this));
        refreshAll();
    }

    /**
     * Takes the next page from the local store when a full page is cached, otherwise from the server.
     */
    static void loadNextPage(PrivateLetterActivity activity)
    {
        String createTime = activity.letterPrefs.getString("createTime", "0");
        if (!createTime.equals("0"))
        {
            ArrayList<PrivateLetter> cached = PrivateLetterDao.queryLetters(createTime, String.valueOf(activity.userId));
            if (cached.size() >= 10)
            {
                activity.adapter.items.addAll(cached);
                activity.listView.baseAdapter.notifyDataSetChanged();
                activity.refreshListView();
                activity.saveLastTime(cached);
                return;
            }
        }
        activity.letterRequest = new PrivateLetterListRequest(activity.toString());
        activity.letterRequest.setHttpListener(activity.httpListener);
        activity.letterRequest.send(10002, activity.page);
    }

    final void refreshAll()
    {
        pullView.beginRefresh();
        updateHandler.onRefresh();
    }

    private void showUnloginPage()
    {
        View v = View.inflate(this, R.layout.unlogin_page, null);
        Button loginBtn = (Button)v.findViewById(R.id.btn_login);
        if (loginBtn != null)
        {
            loginBtn.setOnClickListener(new LoginClickListener(this));
        }

        setContentView(v);
    }

    final void sendNoticeBroadcast()
    {
        Intent localIntent = new Intent();
        localIntent.setAction("com.eldanex.MessageNotice");
        localIntent.putExtra("mesage_count_flash", 4);
        sendBroadcast(localIntent);
    }

    /**
     * Discription:刷新listview界面
     */
    final void refreshListView()
    {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        pullView.completeRefresh(localSimpleDateFormat.format(new Date()));
        listView.showTapToLoadMore();
        int l = adapter.items.size();
        if ((l == totalCount) | (totalCount == 0) | loadingDone | (l == 0))
            listView.hideFooter();
        AppUtils.dismissProgressDialog();
    }

    @Override
    public final void onActionResult(int requestCode, int resultCode, Intent data)
    {
        suppressToast = true;
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        ActivityRegistry.privateLetterActivity = this;
        if (AppUtils.isNotLoggedIn())
        {
            showUnloginPage();
        }
        else
        {
            deleteReceiver = new DeleteReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction("DEL_PRIVATElETTER_LIST");
            registerReceiver(deleteReceiver, filter);
            IntentFilter detailFilter = new IntentFilter();
            detailFilter.addAction("message_doubleclick");
            registerReceiver(detailReceiver, detailFilter);
            IntentFilter clearFilter = new IntentFilter();
            clearFilter.addAction("clear_private_list");
            registerReceiver(clearReceiver, clearFilter);
            initView();
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        // the receivers are only registered when the user was logged in at creation
        if (deleteReceiver != null)
        {
            unregisterReceiver(deleteReceiver);
            unregisterReceiver(detailReceiver);
            unregisterReceiver(clearReceiver);
        }
        if (ActivityRegistry.privateLetterActivity == this)
        {
            ActivityRegistry.privateLetterActivity = null;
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
        if (AppUtils.isNotLoggedIn())
        {
            showUnloginPage();
        }
        sendNoticeBroadcast();
        super.onResume();
    }

}
