package com.eldanex.modules.app;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

/**
 * The app's start-up init, off the main thread. It begins once the main thread has finished
 * Application.onCreate, so that subclasses' onCreate has set up what the init uses.
 */
final class InitThread extends Thread {

    private final GuaGuaApp app;

    InitThread(GuaGuaApp app) {
        super("InitThread");
        this.app = app;
    }

    @Override
    public void run() {
        final CountDownLatch created = new CountDownLatch(1);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                created.countDown();
            }
        });
        try {
            created.await();
        } catch (InterruptedException e) {
            return;
        }
        app.initAppInfo();
        app.initialized = true;
    }
}
