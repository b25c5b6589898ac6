package com.eldanex.guachat.activity.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.PrivateMessageAdapter;
import com.eldanex.guachat.bean.PrivateMessage;
import com.eldanex.guachat.db.PrivateLetterDao;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.PrivateMessageRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.AlbumTitleView;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PrivateLetterDetailActivity extends BaseActivity
{

    private static String FRIEND_ID_KEY = "friendId";
    private static String USER_ICON_KEY = "userIcon";
    private static String FRIEND_NAME_KEY = "friendName";

    public static String PRIVATE_SERVICE_ACTION = "com.eldanex.PrivateLetterService";
    public static String PRIVATE_LIST_KEY = "privateLetterList";
    private ArrayList<PrivateMessage> messages = new ArrayList<PrivateMessage>();
    String friendId;

    String friendIcon;
    private String userIcon;
    private String friendName;
    MyListView listView;

    private PullDownView pullView;
    EditText messageInput;
    private ImageButton sendButton;
    PrivateMessageAdapter adapter;
    int page = 0;
    int userId;
    /**
     * 最后一条私信的创建时间
     */
    long lastTime = -1;
    HttpListener httpListener = new DetailHttpListener(this);
    private MessageUpdateHandler updateHandler;
    private ServiceConnection serviceConnection;
    private MessageReceiver messageReceiver;

    static void startMessageTask(PrivateLetterDetailActivity activity, int first, int second)
    {
        new MessageTaskThread(activity, first, second).start();
    }

    static void storeLastTime(PrivateLetterDetailActivity activity, ArrayList list)
    {
        activity.saveLastTime(list);
    }

    private void saveLastTime(ArrayList<PrivateMessage> messages)
    {
        if (messages.size() > 0 && messages != null)
        {
            new SaveLastTimeThread(this, messages).start();
        }
    }

    public static void clearCache()
    {
        AppUtils.dismissProgressDialog();
    }

    final void refreshList()
    {
        SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        pullView.completeRefresh(localSimpleDateFormat.format(new Date()));
        listView.showTapToLoadMore();
        if (listView.getAdapter() == null)
            listView.setAdapter(adapter);
        listView.hideFooter();
        AppUtils.dismissProgressDialog();
    }

    /**
     * Takes older messages from the local store when a full page is cached, otherwise from the server.
     */
    static void loadNextPage(PrivateLetterDetailActivity activity)
    {
        if (activity.lastTime != -1L && activity.adapter.items.size() > 0)
        {
            ArrayList<PrivateMessage> cached = PrivateLetterDao.queryMessages(String.valueOf(activity.userId),
                    String.valueOf(activity.friendId), String.valueOf(activity.lastTime));
            if (cached.size() >= 10)
            {
                activity.mergeMessages(activity.adapter.items, cached, false);
                activity.adapter.sortItems();
                activity.lastTime = AppUtils.parseTime(activity.adapter.items.get(0).getCreateTime());
                activity.adapter.notifyDataSetChanged();
                activity.refreshList();
                activity.page++;
                return;
            }
        }
        PrivateMessageRequest request = new PrivateMessageRequest(activity.toString());
        request.setHttpListener(activity.httpListener);
        request.send(10002, activity.page, activity.friendId);
    }

    /**
     * 合并消息列表
     * 
     * @param accu 消息列表列表
     * @param delta 增量
     * @param firstFetch 是否初次加载
     * @return 合并后的列表
     */
    protected final ArrayList<PrivateMessage> mergeMessages(ArrayList<PrivateMessage> accu, ArrayList<PrivateMessage> delta, boolean firstFetch)
    {
        ArrayList<PrivateMessage> newMessages = new ArrayList<PrivateMessage>();
        for (int i = 0; i < delta.size(); i++)
        {
            PrivateMessage item = delta.get(i);
            if (!accu.contains(item))
            {
                newMessages.add(item);
            }
        }
        accu.addAll(newMessages);
        if (firstFetch)
        {
            saveLastTime(newMessages);
        }
        return accu;
    }

    public final void showLoading()
    {
        AppUtils.showProgressDialog(this, R.string.progressdialog_loading);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        friendId = intent.getStringExtra(FRIEND_ID_KEY);
        userIcon = intent.getStringExtra(USER_ICON_KEY);
        friendName = intent.getStringExtra(FRIEND_NAME_KEY);
        userId = UserManager.getInstance().getUserId();
        View localView = View.inflate(this, R.layout.message_privateletterdetail_activity, null);
        Button backButton = (Button)localView.findViewById(R.id.message_btn_back);
        TextView titleText = (TextView)localView.findViewById(R.id.message_title);
        new AlbumTitleView(this, titleText).setText(friendName);
        WindowManager wm = this.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        float ts = width <= 320 ? 14 : (width <= 480 ? 15 : (width <= 800 ? 16 : (width <= 960 ? 18 : (width <= 1280 ? 20 : 22))));
        titleText.setTextSize(ts);
        Button mMoreButton = (Button)localView.findViewById(R.id.message_btn_more);
        backButton.setOnClickListener(new BackClickListener(this));
        mMoreButton.setOnClickListener(new MoreClickListener(this));
        listView = (MyListView)localView.findViewById(R.id.message_listview_privatedetail);
        pullView = (PullDownView)localView.findViewById(R.id.pullDownView);
        sendButton = (ImageButton)localView.findViewById(R.id.message_privatedetail_sendmessage_imagbut);
        messageInput = (EditText)localView.findViewById(R.id.message_privatedetail_sendmessage_et);
        setContentView(localView);
        adapter = new PrivateMessageAdapter(this, listView, messages, friendName, userIcon, friendId);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setSelector(android.R.color.transparent);
        listView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.setCacheColorHint(getResources().getColor(android.R.color.transparent));
        sendButton.setOnClickListener(new SendClickListener(this));
        updateHandler = new MessageUpdateHandler(this, (byte)0);
        pullView.setUpdateHandle(updateHandler);
        listView.setUpdateHandle(updateHandler);
        pullView.beginRefresh();
        PrivateMessageRequest localS = new PrivateMessageRequest(toString());
        localS.setHttpListener(httpListener);
        localS.send(10001, 0, friendId);
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(PRIVATE_SERVICE_ACTION);
        messageReceiver = new MessageReceiver(this, (byte)0);
        registerReceiver(messageReceiver, localIntentFilter);
        Intent bindIntent = new Intent(this, PrivateLetterService.class);
        serviceConnection = new DetailServiceConnection(this);
        bindIntent.putExtra(FRIEND_ID_KEY, friendId);
        bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy()
    {
        unbindService(serviceConnection);
        unregisterReceiver(messageReceiver);
        super.onDestroy();
    }

}
