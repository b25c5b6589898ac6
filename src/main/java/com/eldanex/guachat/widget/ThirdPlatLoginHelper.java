package com.eldanex.guachat.widget;

import android.app.Activity;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;

/**
 * The login screen's third-party sign-in buttons: QQ, Sina Weibo and Renren (tids 2230, 2229,
 * 2227). A tap asks the platform's sign-in service. Those services can't be had here, so this
 * helper is their stand-in: it answers every platform "not signed in" to the listener.
 */
public class ThirdPlatLoginHelper {

	static final int[] TIDS = { 2230, 2229, 2227 };
	static final int[] NAMES = { R.string.qq, R.string.sina_weibo, R.string.renren };
	static final int[] ICONS = { R.drawable.qq_normal, R.drawable.sina_weibo_normal, R.drawable.renren_normal };

	ThirdPlatLoginListener listener;

	public void setThridPlatLoginListener(ThirdPlatLoginListener listener) {
		this.listener = listener;
	}

	/** Puts one button for each platform into the layout. */
	public void init(Activity activity, LinearLayout layout) {
		for (int i = 0; i < TIDS.length; i++) {
			ThirdPlatItemView item = new ThirdPlatItemView(activity);
			String name = activity.getString(NAMES[i]);
			item.button.setBackgroundResource(ICONS[i]);
			item.label.setText(name);
			item.button.setOnClickListener(new ThirdPlatClickListener(this, TIDS[i], name));
			layout.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}

	/** Signs in with the platform: the stand-in service knows no signed-in user. */
	void signIn(int tid, String name) {
		if (listener != null) {
			listener.onLoginFailed(tid, "未登录" + name);
		}
	}
}
