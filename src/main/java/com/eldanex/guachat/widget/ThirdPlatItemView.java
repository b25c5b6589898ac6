/*
 * Inflates the thirdplat layout into itself and exposes its label, button and button container as
 * public fields for callers to fill; each field is null if that id is not in the layout.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

public class ThirdPlatItemView extends LinearLayout {

	public TextView label;
	public Button button;
	public View buttonLayout;

	public ThirdPlatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ThirdPlatItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		Context context = getContext();
		LayoutInflater.from(context).inflate(R.layout.thirdplat, this);
		buttonLayout = findViewById(R.id.btn_layout_thirdplat_1);
		button = (Button) findViewById(R.id.btn_thirdplat_1);
		label = (TextView) findViewById(R.id.text_thirdplat_1);
	}
}
