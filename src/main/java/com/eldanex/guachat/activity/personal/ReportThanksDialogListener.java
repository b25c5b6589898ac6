package com.eldanex.guachat.activity.personal;

import android.view.View;

/** OK of the thanks for a report: the dialog closes and the viewer stays as it was. */
final class ReportThanksDialogListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	ReportThanksDialogListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
	}
}
