/*
 * Inflates the thirdplat_share layout into itself and exposes the platform image and selection
 * marker image as public fields for callers to set.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;

public class ThirdPlatShareItemView extends LinearLayout {

	public ImageView platImage;
	public ImageView selectImage;

	public ThirdPlatShareItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public ThirdPlatShareItemView(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		Context context = getContext();
		LayoutInflater.from(context).inflate(R.layout.thirdplat_share, this);
		platImage = (ImageView) findViewById(R.id.imgPlat);
		selectImage = (ImageView) findViewById(R.id.imgPlatSelect);
	}
}
