package com.eldanex.guachat.activity.message;

import android.os.Binder;

/** What binding PrivateLetterService gives: the service. */
final class PrivateLetterBinder extends Binder {
	final PrivateLetterService owner;

	PrivateLetterBinder(PrivateLetterService owner) {
		this.owner = owner;
	}
}
