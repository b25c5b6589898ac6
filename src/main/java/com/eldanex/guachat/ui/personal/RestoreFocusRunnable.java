package com.eldanex.guachat.ui.personal;

/** Makes the card fields focusable again after clearFocus moved the focus away. */
final class RestoreFocusRunnable implements Runnable {

	final PhoneCardRechargeActivity owner;

	RestoreFocusRunnable(PhoneCardRechargeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		PhoneCardRechargeActivity.restoreFocusable(owner);
	}
}
