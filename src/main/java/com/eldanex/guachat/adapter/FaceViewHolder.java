/*
 * Caches one face cell's text view, delete layout and the click listener they share.
 */
package com.eldanex.guachat.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

public final class FaceViewHolder {
	FaceClickListener clickListener;
	TextView faceText;
	RelativeLayout deleteLayout;
}
