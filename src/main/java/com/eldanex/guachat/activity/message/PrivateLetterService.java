package com.eldanex.guachat.activity.message;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.eldanex.guachat.net.request.PrivateMessageRequest;

public class PrivateLetterService extends Service
{
    private PollThread pollThread = null;
    private PrivateLetterBinder binder;
    private String friendId;

    public PrivateLetterService()
    {
        binder = new PrivateLetterBinder(this);
    }

    public final void fetchMessages()
    {
        FetchMessagesListener listener = new FetchMessagesListener(this);
        PrivateMessageRequest request = new PrivateMessageRequest(toString());
        request.setHttpListener(listener);
        request.send(10001, 0, friendId);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        friendId = intent.getStringExtra("friendId");
        return binder;
    }

    @Override
    public void onCreate()
    {
        if (pollThread == null)
        {
            pollThread = new PollThread(this);
            pollThread.running = true;
            pollThread.start();
        }
    }

    @Override
    public void onDestroy()
    {
        pollThread.running = false;
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId)
    {}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

}
