/*
 * Shows the no-network layout while the device has no connection and hides itself once NetUtils
 * reports one. It checks again each time the retry button is tapped.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;

public class NoNetView extends LinearLayout implements View.OnClickListener {
	Button retryButton;
	private NetViewListener netViewListener;

	public NoNetView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public NoNetView(Context context) {
		super(context);
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.net_layout, this);

		retryButton = (Button) findViewById(R.id.nonet_retry_button);
		retryButton.setOnClickListener(this);

		// No listener can be set yet at this point, so this first check only sets visibility.
		// onNetAvailable can fire only on later retry taps.
		refreshVisibility();
	}

	private void refreshVisibility() {
		// The listener is told before the view hides, on every check that finds a connection,
		// including repeated taps while already connected.
		if (com.eldanex.modules.util.NetUtils.isNetworkAvailable(getContext())) {
			if (netViewListener != null) {
				netViewListener.onNetAvailable();
			}

			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		refreshVisibility();
	}

	public void setNetViewListener(NetViewListener netViewListener) {
		this.netViewListener = netViewListener;
	}

}
