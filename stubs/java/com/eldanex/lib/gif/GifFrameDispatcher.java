package com.eldanex.lib.gif;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the GIF library: one frame clock for the animations. While callbacks are added it
 * calls each of them every FRAME_MILLIS on the main thread.
 */
public final class GifFrameDispatcher {
    static final int FRAME_MILLIS = 40;

    private static GifFrameDispatcher instance;

    private final CopyOnWriteArrayList<GifFrameCallback> callbacks = new CopyOnWriteArrayList<GifFrameCallback>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (GifFrameCallback callback : callbacks) {
                callback.onFrame();
            }
            if (!callbacks.isEmpty()) {
                handler.postDelayed(this, FRAME_MILLIS);
            }
        }
    };

    private GifFrameDispatcher() {
    }

    public static synchronized GifFrameDispatcher getInstance() {
        if (instance == null) {
            instance = new GifFrameDispatcher();
        }
        return instance;
    }

    public void addCallback(GifFrameCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
            if (callbacks.size() == 1) {
                handler.postDelayed(tick, FRAME_MILLIS);
            }
        }
    }

    public void removeCallback(GifFrameCallback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty()) {
            handler.removeCallbacks(tick);
        }
    }
}
