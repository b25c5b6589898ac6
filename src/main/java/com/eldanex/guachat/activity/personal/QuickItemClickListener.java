package com.eldanex.guachat.activity.personal;

import android.view.View;
import android.widget.AdapterView;

import com.eldanex.guachat.R;

/**
 * A quick message picked from the panel fills the comment box (after the reply prefix, when
 * answering) and the panel closes.
 */
final class QuickItemClickListener implements AdapterView.OnItemClickListener {
	private final PhotoCommentActivity owner;

	QuickItemClickListener(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String typed = owner.inputEdit.getText().toString();
		String prefix = owner.replying ? typed.substring(0, Math.min(owner.replyPrefixLength, typed.length())) : "";
		String text = prefix + owner.quickSendAdapter.items.get(position).getText();
		owner.inputEdit.setText(text);
		owner.inputEdit.setSelection(text.length());
		owner.quickTextLayout.setVisibility(View.GONE);
		owner.quickSendToggleButton.setBackgroundResource(R.drawable.quicksend_btn_selector);
	}
}
