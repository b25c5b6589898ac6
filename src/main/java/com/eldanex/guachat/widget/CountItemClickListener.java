package com.eldanex.guachat.widget;

import android.view.View;
import android.widget.AdapterView;

/**
 * A count was chosen in the gift panel's count list: it goes into the count input, which closes.
 */
final class CountItemClickListener implements AdapterView.OnItemClickListener {
	final GiftDialog owner;

	CountItemClickListener(GiftDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CountOption option = owner.giftAdapter.getList().get(position);
		owner.giftAdapter.setSelectedIndex(position);
		owner.countInput.setText(option.count);
		GiftDialog.hideInputPanel(owner, owner.inputPanel);
	}
}
