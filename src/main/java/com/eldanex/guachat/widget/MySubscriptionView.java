/*
 * Picks one of two layouts at construction time, based on UserSession.isLoggedIn(), and adds it as
 * the only child of this frame: the subscription list when logged in, or the login prompt
 * otherwise. The choice is never made again, so a later change in login state needs a new instance
 * of the view. The getters and the error-view methods look up ids inside whichever layout was
 * inflated.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.UserSession;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

public class MySubscriptionView extends FrameLayout {

	private static String unloginTag = "unlogin";
	private static String loginedTag = "logined";
	LayoutInflater inflater;

	public MySubscriptionView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setupView(context);
	}

	public MySubscriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	public MySubscriptionView(Context context) {
		super(context);
		setupView(context);
	}

	/** The list of the logged-in layout; null in the logged-out one. */
	public GPullToRefreshListView getRefreshListView() {
		return (GPullToRefreshListView) findViewById(R.id.subscriptionListView);
	}

	/** The login button of the logged-out layout. */
	public View getLoginButton() {
		return findViewById(R.id.btn_login_or_rigster);
	}

	public void showErrorView() {
		findViewById(R.id.subscription_error).setVisibility(View.VISIBLE);
	}

	public void hideErrorView() {
		findViewById(R.id.subscription_error).setVisibility(View.GONE);
	}

	/**
	 * Runs from every constructor. Inflating with a null parent drops the root's XML layout_*
	 * attributes, so addView gives the root this FrameLayout's default parameters. The tag set on
	 * each root tells the two layouts apart.
	 */
	private void setupView(final Context context) {
		inflater = LayoutInflater.from(context);
		if (UserSession.isLoggedIn()) {
			View loginedView = inflater
					.inflate(R.layout.my_subscription, null);
			loginedView.setTag(loginedTag);

			addView(loginedView);

			final GPullToRefreshListView listView = (GPullToRefreshListView) findViewById(R.id.subscriptionListView);

			// Mode.BOTH turns on pulling from both the start and the end of the list.
			listView.setMode(Mode.BOTH);

		} else {
			View unloginView = inflater.inflate(
					R.layout.subscription_unlogin, null);
			unloginView.setTag(unloginTag);
			addView(unloginView);
		}
	}
}
