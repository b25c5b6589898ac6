package com.eldanex.guachat.activity.personal;

import android.content.Intent;

import com.eldanex.guachat.bean.BindInfo;
import com.eldanex.guachat.widget.BindListener;

/** ShareActivity: a platform not bound yet opens its sign-in page to bind it (request 200). */
final class ShareBindListener implements BindListener {
	private final ShareActivity owner;

	ShareBindListener(ShareActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onBind(BindInfo bind) {
		Intent intent = new Intent(owner, AuthActivity.class);
		intent.putExtra("AUTH_TID", Integer.parseInt(bind.getThirdId()));
		intent.putExtra("AUTH_FIM", 2);
		intent.putExtra("title", bind.getThirdName());
		owner.startActivityForResult(intent, 200);
	}
}
