package com.eldanex.guachat.activity.message;

import android.view.View;
import android.widget.AdapterView;

/**
 * A quick message picked from the panel fills the box (after the reply prefix, when answering) and
 * the panel closes.
 */
final class QuickMessageClickListener implements AdapterView.OnItemClickListener {
	private final CommentDetailActivity owner;

	QuickMessageClickListener(CommentDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String typed = owner.sendEditText.getText().toString();
		String prefix = owner.isReplying ? typed.substring(0, Math.min(owner.prefixLength, typed.length())) : "";
		String text = prefix + owner.quickMessageAdapter.items.get(position).getText();
		owner.sendEditText.setText(text);
		owner.sendEditText.setSelection(text.length());
		owner.quickTextLayout.setVisibility(View.GONE);
	}
}
