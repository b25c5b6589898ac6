/*
 * Application that keeps a static instance and static device and app info for the rest of the
 * code. onCreate records the main thread, starts InitThread and installs CrashHandler. When the
 * main thread crashes, CrashHandler calls onCrash and then restartApp, which finishes every
 * activity in ActivityStack and runs RestartTask. initAppInfo fills channel, device id, version,
 * network type and country code. initialized reports whether InitThread has finished.
 */
package com.eldanex.modules.app;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.eldanex.modules.util.AppVersion;
import com.eldanex.modules.util.NetUtils;

public class GuaGuaApp extends Application implements CrashListener {

    /**
     * Set in onCreate; null before that.
     */
    private static GuaGuaApp instance = null;

    /**
     * Static info filled by initAppInfo; networkType is refreshed again by updateNetworkType.
     */
    public static String networkType;
    public static int versionCode;
    public static String appVersion;
    public static String deviceId;
    public static String countryCode;
    public static String  channel;
    private Handler handler;
    /**
     * Thread.toString of the thread that ran onCreate, used by CrashHandler to tell main-thread
     * crashes apart.
     */
    public String mainThreadName;

    boolean crashed = false;

    /**
     * Set by InitThread once the start-up init has run.
     */
    volatile boolean initialized = false;

    /**
     * 获取 Application 实例
     */
    public static GuaGuaApp getInstance() {
        return instance;
    }

    /**
     * crash 后执行的操作
     */
    @Override
    public void onCrash(Throwable throwable) {
        // Reporting is left to reportCrash, which does nothing here until a subclass overrides it.
        reportCrash(throwable);
    }

    /**
     * Sends a crash to the analytics service; the app's subclass does it.
     */
    public void reportCrash(Throwable throwable) {
    }

    public boolean isInitialized() {
        return initialized;
    }

    protected void initAppInfo() {
        // String concatenation turns a null metadata value into the text "null".
        channel = "" + NetUtils.getMetaData(getApplicationContext(), "channel");
        deviceId = NetUtils.getDeviceId(getApplicationContext());
        // Uses the static instance, so it must run after onCreate has set it.
        appVersion = AppVersion.getVersionName(instance);

        updateNetworkType();

        countryCode = getResources().getConfiguration().locale.getCountry();
    }

    public boolean isCrashed() {
        return crashed;
    }

    /**
     * First finishes every tracked activity, then starts RestartTask 100 ms later on the
     * main-thread handler. On the main thread, whose looper may have stopped, it runs at once.
     */
    public void restartApp() {
        ActivityStack.finishAll();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new RestartTask(this).run();
        } else {
            // The handler was created in onCreate on the main thread, so the task runs there.
            handler.postDelayed(new RestartTask(this), 100);
        }
    }

    public final void updateNetworkType() {
        final ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
        // Anything other than an active Wi-Fi network, including no network at all, is reported as
        // "3g".
        if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            networkType = "wifi";
        } else {
            networkType = "3g";
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created on the calling thread, the main thread, so posts through it run there.
        handler = new Handler();
        crashed = false;
        Thread thread = Thread.currentThread();
        mainThreadName = thread.toString();
        // Set before InitThread starts so that thread can reach the app through getInstance.
        instance = this;
        new InitThread(this).start();
        // Installed last, so a crash earlier in onCreate does not go through CrashHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

}
