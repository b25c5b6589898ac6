package com.eldanex.guachat.activity;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;

/** The square's search button (a search for the keyword typed) and title button (the senior search). */
final class SquareClickListener implements View.OnClickListener {
	private final SquareActivity owner;

	SquareClickListener(SquareActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_search) {
			Intent intent = new Intent(owner, SquareSearchActivity.class);
			intent.putExtra("S_KEYWORD", owner.keywordView.getText().toString());
			owner.startActivity(intent);
		} else {
			owner.startActivity(new Intent(owner, SeniorSearchActivity.class));
		}
	}
}
