/*
 * Caches a row's text view and keeps the adapter that created it.
 */
package com.eldanex.guachat.adapter;

import android.widget.TextView;

final class TextViewHolder {

	TextView textView;

	final TextListAdapter owner;

	TextViewHolder(TextListAdapter view) {
		owner = view;
	}
}
