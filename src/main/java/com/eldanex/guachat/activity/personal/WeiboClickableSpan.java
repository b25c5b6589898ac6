package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eldanex.guachat.AppConfig;

/** The "@account" on AboutActivity: opens the Weibo account's page in the browser. */
final class WeiboClickableSpan extends ClickableSpan {
	private final AboutActivity owner;

	WeiboClickableSpan(AboutActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		owner.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("http://weibo.com/n/" + Uri.encode(AppConfig.getInstance().sinaWeibo))));
	}
}
