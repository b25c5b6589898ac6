package com.eldanex.guachat.activity.personal;

import android.text.method.LinkMovementMethod;

/** Lets AboutActivity's Weibo line take taps on its link. */
final class WeiboMovementMethod extends LinkMovementMethod {
	private final AboutActivity owner;

	WeiboMovementMethod(AboutActivity owner) {
		this.owner = owner;
	}
}
