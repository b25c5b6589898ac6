package com.eldanex.guachat.picture;

/** Told by MonitoredActivity when its screen starts, stops and is destroyed. */
public interface LifecycleListener {
	void onStart();

	void onStop();

	void onDestroy();
}
