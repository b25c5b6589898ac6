package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;

import com.eldanex.guachat.R;

/** The agreement text beside RegisterActivity's agreement box: a tap ticks or clears the box. */
final class ProtocolSpanListener extends ClickableSpan {
	private final RegisterActivity owner;

	ProtocolSpanListener(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View widget) {
		((CheckBox) owner.findViewById(R.id.chk_agree_protocol)).toggle();
	}
}
