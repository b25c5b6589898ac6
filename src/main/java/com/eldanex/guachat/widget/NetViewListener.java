package com.eldanex.guachat.widget;

/** Told by NoNetView when its retry finds the network back. */
public interface NetViewListener {
	void onNetAvailable();
}
