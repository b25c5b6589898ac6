/*
 * Turns the app's play broadcast into an onPlay() callback. The receiver keeps the Context given
 * at construction and registers itself through it when register() is called. onReceive() calls
 * onPlay() only for the play action and ignores null intents.
 */
package com.eldanex.guachat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class PlayReceiver extends BroadcastReceiver {

	private Context context;
	/**
	 * The stored context is used only by register(), so it must still be valid when register()
	 * runs.
	 */
	public PlayReceiver(Context context) {
		this.context = context;
	}
	
	/**
	 * Each call builds a fresh single-action filter and registers this same receiver instance with
	 * the stored context.
	 */
	public final void register() {
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.eldanex.guachat.PLAY");
        context.registerReceiver(this, filter);
	}
	
	public abstract void onPlay();
	
	@Override
	public void onReceive(Context context, Intent intent) {
        String action = null;
        if (intent != null) {
        	action = intent.getAction();
        }
        if ("com.eldanex.guachat.PLAY".equals(action)) {
        	onPlay();
        }
	}

}
