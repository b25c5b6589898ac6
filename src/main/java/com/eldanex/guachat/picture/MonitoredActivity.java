/*
 * Activity that forwards its start, stop and destroy callbacks to registered LifecycleListeners,
 * calling each listener after the superclass step and in the order added.
 */
package com.eldanex.guachat.picture;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class MonitoredActivity extends Activity {

	private final ArrayList<LifecycleListener> listeners = new ArrayList<LifecycleListener>();

	/**
	 * Adding a listener that is already present has no effect, so each listener gets one call per
	 * event.
	 */
	public final void addListener(LifecycleListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Removing a listener that is not registered does nothing.
	 */
	public final void removeListener(LifecycleListener listener) {
		listeners.remove(listener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		for (LifecycleListener listener : listeners) {
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		for (LifecycleListener listener : listeners) {
			listener.onDestroy();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();

		for (LifecycleListener listener : listeners) {
			listener.onStart();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();

		for (LifecycleListener listener : listeners) {
			listener.onStop();
		}
	}
}
