/*
 * Caches an option row's title, detail and radio views, and keeps the adapter that created it.
 */
package com.eldanex.guachat.adapter;

import android.widget.RadioButton;
import android.widget.TextView;

final class OptionViewHolder {

	TextView titleText;
	TextView detailText;
	RadioButton radioButton;

	final OptionAdapter owner;

	OptionViewHolder(OptionAdapter owner) {
		this.owner = owner;
	}

}
