/*
 * A SurfaceView that starts a new RenderThread each time its surface is created, and waits for
 * that thread to finish when the surface is destroyed. The volatile counters are written on the UI
 * thread and passed, through this view, to the render thread.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RoomBackgroundSurfaceview extends SurfaceView implements
		SurfaceHolder.Callback {

	private RenderThread renderThread;

	/**
	 * Set equal to createCount on each create, and bumped on destroy so it no longer matches that
	 * create's number.
	 */
	volatile int generation = 0;
	volatile int createCount = 0;

	public RoomBackgroundSurfaceview(Context context, AttributeSet attrs) {
		super(context, attrs);

		registerPreDrawListener();
		getHolder().addCallback(this);
	}

	public RoomBackgroundSurfaceview(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		getHolder().addCallback(this);
	}

	public RoomBackgroundSurfaceview(Context context) {
		super(context);

		registerPreDrawListener();
		getHolder().addCallback(this);
	}

	private void registerPreDrawListener() {
		getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this));
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Example: the first create sets both counters to 1. A destroy then makes generation 2,
		// and the next create sets both to 2.
		createCount++;
		generation = createCount;
		renderThread = new RenderThread(RoomBackgroundSurfaceview.this, getHolder());
		renderThread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		generation++;
		if (renderThread != null) {
			try {
				// join blocks the UI thread's destroy callback until the render thread ends. If
				// the wait is interrupted, the interrupt flag is restored.
				renderThread.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
