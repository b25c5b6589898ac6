/*
 * Relays the pea count chosen in the exchange dialog to PersonalInfoActivity.exchangePeas and
 * closes the dialog first.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.widget.ExchangeDialog;

/**
 * Exchanges the peas the dialog was given.
 */
final class PeaExchangeListener implements ExchangeDialog.OnExchangedListener {

	final PersonalInfoActivity owner;
	/**
	 * Kept because the callback carries only the count and not the dialog it came from.
	 */
	final ExchangeDialog dialog;

	PeaExchangeListener(PersonalInfoActivity owner, ExchangeDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onExchanged(int peas) {
		dialog.dismiss();
		owner.exchangePeas(peas);
	}
}
