/*
 * Holds the EGL state as fields, so that destroy can release what initialize created. Every
 * failure in initialize tears down whatever it had built so far and returns false. The caller can
 * then retry with a lower version.
 */
package com.eldanex.player;

import android.view.SurfaceHolder;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * The EGL setup of a video surface's GL thread: a display, a context of the GL ES version asked
 * for and a window surface on the holder, made current on the calling thread, so that the native
 * renderer draws into it.
 */
public class StreamingPlayerEGLHelper {
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private EGL10 egl;
	private EGLDisplay display;
	private EGLContext context;
	private EGLSurface surface;

	public boolean initialize(SurfaceHolder holder, int version) {
		// This clears any earlier setup first, so a failed try at version 2 followed by version 1
		// leaves nothing behind.
		destroy();
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		// The array receives the EGL major and minor version, which are not used.
		if (display == EGL10.EGL_NO_DISPLAY || !egl.eglInitialize(display, new int[2])) {
			return false;
		}
		// Version 2 asks only for configs that can render GL ES 2; any other version accepts any
		// config.
		int[] attribs = version >= 2
				? new int[] { EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT, EGL10.EGL_NONE }
				: new int[] { EGL10.EGL_NONE };
		EGLConfig[] configs = new EGLConfig[1];
		int[] count = new int[1];
		// Only one config is asked for; a count of 0 means none matched.
		if (!egl.eglChooseConfig(display, attribs, configs, 1, count) || count[0] == 0) {
			destroy();
			return false;
		}
		context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT,
				new int[] { EGL_CONTEXT_CLIENT_VERSION, version, EGL10.EGL_NONE });
		if (context == null || context == EGL10.EGL_NO_CONTEXT) {
			destroy();
			return false;
		}
		surface = egl.eglCreateWindowSurface(display, configs[0], holder, null);
		// Making the context current binds it to the calling thread, so initialize must run on the
		// thread that will render.
		if (surface == null || surface == EGL10.EGL_NO_SURFACE || !egl.eglMakeCurrent(display, surface, surface, context)) {
			destroy();
			return false;
		}
		return true;
	}

	public void destroy() {
		// Without a display nothing was set up, so calling destroy twice, or before initialize,
		// does nothing.
		if (egl == null || display == null) {
			return;
		}
		// The context and surface are unbound from the thread before they are destroyed.
		egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
		if (surface != null && surface != EGL10.EGL_NO_SURFACE) {
			egl.eglDestroySurface(display, surface);
		}
		if (context != null && context != EGL10.EGL_NO_CONTEXT) {
			egl.eglDestroyContext(display, context);
		}
		egl.eglTerminate(display);
		// Clearing the display makes the next destroy return early; egl itself stays set.
		display = null;
		context = null;
		surface = null;
	}
}
