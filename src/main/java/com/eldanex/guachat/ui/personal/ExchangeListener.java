/*
 * Relays the pea count chosen in the exchange dialog to MyWealthActivity.recharge and closes the
 * dialog first.
 */
package com.eldanex.guachat.ui.personal;

import com.eldanex.guachat.widget.ExchangeDialog;

/**
 * Turns the peas the dialog was given into coins.
 */
final class ExchangeListener implements ExchangeDialog.OnExchangedListener {

	final MyWealthActivity owner;
	/**
	 * Kept because the callback carries only the count and not the dialog it came from.
	 */
	final ExchangeDialog dialog;

	ExchangeListener(MyWealthActivity owner, ExchangeDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public void onExchanged(int peas) {
		dialog.dismiss();
		owner.recharge(peas);
	}
}
