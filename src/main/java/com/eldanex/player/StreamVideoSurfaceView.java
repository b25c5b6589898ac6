/*
 * Shows a StreamingPlayer's video on a SurfaceView and drives rendering from a dedicated GL
 * thread. Surface callbacks set isSurfaceAvailable and start or stop that thread. The thread waits
 * for the surface, sets up EGL, then calls renderVideo in a loop until asked to exit or the
 * surface goes away. setStreamingPlayer replaces the player, joining the old thread when the new
 * player differs, and surfaceDestroyed joins the thread so EGL is torn down before the surface is
 * released.
 */
package com.eldanex.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class StreamVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

	private static final String TAG = "StreamVideoSurfaceView";
	private StreamingPlayer player = null;
	private boolean isSurfaceAvailable = false;

	// this thread calls the player's renderVideo method, which needs to be called on the OpenGL ES thread.
	private GLRunnable m_glRunnable;
	private Thread m_glThread;
	
	/**
	 * 负责从natvie层请求渲染视频
	 *
	 */
	class GLRunnable implements Runnable{
		/**
		 * Volatile so an exit request from the UI thread is seen by the polling loops.
		 */
		private volatile boolean bExit;
		private StreamingPlayer player;
		private StreamingPlayerEGLHelper eglHelper;

		public GLRunnable(StreamingPlayer player) {
			bExit = false;
			this.player = player;
		}

		@Override
		public void run() {
			eglHelper = new StreamingPlayerEGLHelper();

			log("run start, wait creating surface");

			// Polls about every millisecond until the surface exists; an exit request while
			// waiting returns before any EGL setup.
			while (!isSurfaceAvailable()) {
				if(!bExit){
					try {
						Thread.sleep(1,10);
						continue;
					} catch (InterruptedException e) {
						PlayerLog.printStackTrace(e);
					}
				}
				else {
					log("exit for surfaceunavailable");
					return;
				}
			}

			log("init gl surface");
			if (isSurfaceAvailable ()) {
				SurfaceHolder holder = StreamVideoSurfaceView.this.getHolder();
				// Tries an ES 2 context first and falls back to ES 1.x; if both fail, the thread
				// ends without rendering.
				if (eglHelper.initialize(holder, 2)) {
					log("EGL initialized for GL ES version 2");
				} else if (eglHelper.initialize(holder, 1)) {
					log("EGL initialized for GL ES version 1.x");
				} else {
					log("Error initializing EGL. GL thread terminating...");
					eglHelper = null;
					return;
				}
			} else {
				log("EGL initialized for GL ES : surfaceHolder error !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
			}

			log("start rendering");
			while(!bExit && isSurfaceAvailable()){
				if(player != null && !player.hasStopped()){
					// A return of -1, also given when the player has no valid play id, backs off
					// for 50 ms instead of spinning.
					if (player.renderVideo() == -1) {
						try {
							Thread.sleep(50);
						} catch (Exception e) {
							PlayerLog.printStackTrace(e);
						}
					}
				}
				else{
					// A missing or stopped player ends rendering: stopGLThread sets the exit flag
					// of the view's current runnable and clears the reference to it.
					stopGLThread();
				}
			}

			log("GL thread begin exiting...");
			if (player != null) {
				// Turns the video channel off on exit; restoreVideoResource turns it back on
				// before starting a new thread.
				player.enableVideoChannel(false);
			}

			if (eglHelper != null) {
				log("GL thread begin destroy EGL...");
				eglHelper.destroy();
				eglHelper = null;
				log("GL thread EGL destroyed.");
			}

			log("GL thread finsih exit.");
		}

		public boolean stop(){
			bExit = true;
			return true;
		}
	}

	public StreamVideoSurfaceView(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		setZOrderMediaOverlay(true);
		getHolder().addCallback(this);
	}

	final void log(String msg) {
		PlayerLog.d(TAG, "player-" + (player != null ? player.getPlayerFlag() : -1) + " " + msg);
	}

	public void ensureGLThread(){
		// At most one runnable is tracked; a new thread starts only after stopGLThread has cleared
		// the previous one.
		if(m_glRunnable == null){
			m_glRunnable = new GLRunnable(player);
			m_glThread = new Thread(m_glRunnable, "GL_Thread");
			m_glThread.start();
		}
	}

	public boolean isSurfaceAvailable() {
		return isSurfaceAvailable;
	}

	public void releaseVideoResource() {
		stopGLThread();
	}

	public void restoreVideoResource() {
		log("restoreVideoResource");
		if (player != null) {
			player.enableVideoChannel(true);
		}
		if (player != null) {
			ensureGLThread();
		}
	}

	public void setStreamingPlayer(StreamingPlayer player) {
		this.player = player;
		GLRunnable runnable = m_glRunnable;
		// The runnable keeps the player it was built with, so a different player needs the old
		// thread stopped and joined before a new one is started for it.
		if (runnable != null && runnable.player != player) {
			stopGLThread();
			joinGLThread();
		}
		if (isSurfaceAvailable())
			ensureGLThread();
	}

	public void stopGLThread() {
		if (m_glRunnable != null) {
			if(m_glRunnable.stop()){
				log("GLThread exit OK.");
			}
			m_glRunnable = null;
		}
	}

	private void joinGLThread() {
		Thread t = m_glThread;
		m_glThread = null;
		// Skips the join when called on the GL thread itself, which would otherwise wait on itself
		// forever; on interrupt, the flag is restored for the caller.
		if (t != null && t != Thread.currentThread()) {
			try {
				t.join();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1, int paramInt2, int paramInt3) {
		log("surfaceChanged w = " + paramInt2 + ", h = " + paramInt3);
		if (player != null)
			player.setViewSize(paramInt2, paramInt3);
	}

	@Override
	public void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
		log("surfaceCreated ");
		isSurfaceAvailable = true;
		restoreVideoResource();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
		log("surface destory");
		// Clearing the flag first also ends the GL loops, and the join makes this method return
		// only after EGL is destroyed.
		isSurfaceAvailable = false;
		releaseVideoResource();
		joinGLThread();
	}
}
