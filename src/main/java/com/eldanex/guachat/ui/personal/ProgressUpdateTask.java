/*
 * Holds the four charge values in a Runnable so the fragment's progress update can run later.
 */
package com.eldanex.guachat.ui.personal;

/**
 * Draws the charge bar once it is measured.
 */
final class ProgressUpdateTask implements Runnable {

	final AristocraticPrivilegeFragment owner;
	final int gradesCharge, upgradeCharge, monthCharge, banneret;

	ProgressUpdateTask(AristocraticPrivilegeFragment owner, int gradesCharge, int upgradeCharge, int monthCharge,
			int banneret) {
		this.owner = owner;
		this.gradesCharge = gradesCharge;
		this.upgradeCharge = upgradeCharge;
		this.monthCharge = monthCharge;
		this.banneret = banneret;
	}

	@Override
	public void run() {
		// The task may run after the fragment has detached; with no activity the update is
		// skipped.
		if (owner.getActivity() != null) {
			owner.updateProgress(gradesCharge, upgradeCharge, monthCharge, banneret);
		}
	}
}
