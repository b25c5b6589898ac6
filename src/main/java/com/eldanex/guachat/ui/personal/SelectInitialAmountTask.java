package com.eldanex.guachat.ui.personal;

/** Puts the amount the amount page was opened with (yuan) into its own-amount field. */
final class SelectInitialAmountTask implements Runnable {

	final RechargeOrderActivity owner;

	SelectInitialAmountTask(RechargeOrderActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onClick(owner.customAmountHint);
		owner.customAmountInput.setText(String.valueOf(owner.initialCoin));
	}
}
