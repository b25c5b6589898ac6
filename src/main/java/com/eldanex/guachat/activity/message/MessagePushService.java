package com.eldanex.guachat.activity.message;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.SplashActivity;
import com.eldanex.guachat.net.request.CommentListRequest;
import com.eldanex.guachat.net.request.MessageCountRequest;
import com.eldanex.guachat.net.api.NoticeRequest;
import com.eldanex.guachat.net.request.PrivateLetterListRequest;
import com.eldanex.guachat.util.AppUtils;

import java.util.List;

public class MessagePushService extends Service
{
    /**
     * Shows the message notification that opens the splash screen, then stops the service.
     */
    static void showNotification(MessagePushService service, String content)
    {
        NotificationManager manager = (NotificationManager)service.getSystemService(NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.icon, "\u5531\u804a\u6d88\u606f", when);
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification = Notification.Builder.recoverBuilder(service.getApplicationContext(), notification).setContentTitle("\u6b4c\u53cb\u5708").setContentText(content)
                .setContentIntent(PendingIntent.getActivity(service, 0, new Intent(service, SplashActivity.class), 0)).build();
        manager.notify(1, notification);
        service.stopSelf();
    }

    public final void requestComments()
    {
        NewMessagesListener localJ = new NewMessagesListener(this);
        CommentListRequest localA = new CommentListRequest(toString());
        localA.setHttpListener(localJ);
        localA.loadComments(10001, false, false, 0);
    }

    public final void requestPrivateLetters()
    {
        PrivateLetterListListener localF = new PrivateLetterListListener(this);
        PrivateLetterListRequest localL = new PrivateLetterListRequest(toString());
        localL.setHttpListener(localF);
        localL.send(10001, 0);
    }

    public final void requestNotices()
    {
        NoticeListener nLis = new NoticeListener(this);
        NoticeRequest nRequest = new NoticeRequest(toString());
        nRequest.setHttpListener(nLis);
        nRequest.send(10001, false, false, 0);
    }

    @Override
    protected void finalize() throws Throwable
    {
        super.finalize();
    }

    @Override
    public IBinder onBind(Intent paramIntent)
    {
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Stops itself while the app is in front; otherwise asks the server for the unread message count.
     */
    @Override
    public void onStart(Intent intent, int startId)
    {
        ActivityManager am = (ActivityManager)getApplication().getSystemService(ACTIVITY_SERVICE);
        List<RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList != null && taskList.size() > 0)
        {
            ComponentName cName = taskList.get(0).baseActivity;
            String className = cName.getClassName();
            String pName = cName.getPackageName();

            if (className.contains("com.eldanex.guachat") && pName.equals("com.eldanex.guachat"))
            {
                stopSelf();
            }
            else
            {
                MessageCountListener listener = new MessageCountListener(this);
                String timestamp = AppUtils.readPreference(getApplicationContext(), "message_notice_count", "timestamp");
                MessageCountRequest request = new MessageCountRequest(toString());
                request.setHttpListener(listener);
                request.send(getApplicationContext(), timestamp);
            }
        }

        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        return super.onStartCommand(intent, flags, startId);
    }

}
