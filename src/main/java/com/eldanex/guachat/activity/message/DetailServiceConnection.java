package com.eldanex.guachat.activity.message;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * PrivateLetterDetailActivity's binding of PrivateLetterService: while bound, the service polls the
 * conversation and broadcasts what it finds, so the connection itself has nothing to do.
 */
final class DetailServiceConnection implements ServiceConnection {
	private final PrivateLetterDetailActivity owner;

	DetailServiceConnection(PrivateLetterDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}
}
