package com.eldanex.guachat.activity;

import android.view.View;
import android.widget.TextView;

/** An age range of the age menu (its tag: the index in ageRanges). */
final class AgeItemListener implements View.OnClickListener {
	private final SeniorSearchActivity owner;

	AgeItemListener(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.ageIndex = (Integer) v.getTag();
		owner.ageText.setText(((TextView) v).getText());
	}
}
