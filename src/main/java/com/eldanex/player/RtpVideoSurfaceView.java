/*
 * Surface view for one mic's video. It keeps one RtpVideoGLRunnable thread alive while its surface
 * exists and a player is set. The two can be set in either order: setStreamingPlayer starts the
 * thread if the surface already exists, otherwise surfaceCreated starts it. Surface size changes
 * are passed to the player under micIndex.
 */
package com.eldanex.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RtpVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback{

	private static final String TAG = "StreamVideoSurfaceView";
	private RtpMobilePlayer player = null;
	private boolean isSurfaceAvailable = false;
	private RtpVideoGLRunnable m_glRunnable;
	private Thread m_glThread;
	int micIndex = 0;

	final void log(String str) {
		PlayerLog.d(TAG,"player-"+str);
	}
	
	public RtpVideoSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Places this surface above the window's other media surfaces.
		setZOrderMediaOverlay(true);
		getHolder().addCallback(this);
	}

	public void ensureGLThread() {
		// Only one runnable exists at a time, so a call made while one is set does nothing. The
		// thread name carries micIndex, for example GL_Thread2.
		if (m_glRunnable == null) {
			m_glRunnable = new RtpVideoGLRunnable(this,player);
			m_glThread = new Thread(m_glRunnable, "GL_Thread" + micIndex);
			m_glThread.start();
		}
	}

	public boolean isSurfaceAvailable() {
		return isSurfaceAvailable;
	}

	public void releaseVideoResource(){
		stopGLThread();
	}
	
	public void restoreVideoResource(){
		log("restoreVideoResource");
		if (player != null) {
			ensureGLThread();
		}
	}

	public void setStreamingPlayer(int micIndex,RtpMobilePlayer player) {
		this.micIndex = micIndex;
		this.player = player;
		if (isSurfaceAvailable()) {
			ensureGLThread();
		}
	}

	public void stopGLThread(){
		if (m_glRunnable != null) {
			// The result of stop only decides whether a log line is written. The runnable is
			// dropped either way, while m_glThread is kept so surfaceDestroyed can join it.
			boolean ok = m_glRunnable.stop();
			if (ok) {
				log("GLThread " + micIndex + "exit OK.");
			}
			m_glRunnable = null;
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		log("surface Changed w = " + w + ", h = " + h);
		if (player != null) {
			// Passes the new size under this view's micIndex; the size is ignored until a player
			// is set.
			player.setViewSize(micIndex, w, h);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		log("surface Created ");
		isSurfaceAvailable=true;
		restoreVideoResource();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		log("surface destory");
		// The GL thread stops whenever the surface goes away, and is waited for before the
		// surface is given back; surfaceCreated starts it again if a player is set.
		isSurfaceAvailable=false;
		releaseVideoResource();
		Thread glThread = m_glThread;
		m_glThread = null;
		if (glThread != null) {
			try {
				glThread.join();
			} catch (InterruptedException e) {
				// Restores the interrupt flag so the interruption is not lost.
				Thread.currentThread().interrupt();
			}
		}
	}
}
