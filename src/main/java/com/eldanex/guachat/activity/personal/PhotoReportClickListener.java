/*
 * Builds a new MenuDialog on each tap, with one row per string in the report_reasons array;
 * picking a row reports the photo with that row's text.
 */
package com.eldanex.guachat.activity.personal;

import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.MenuDialog;

/** Report: the reasons to choose from; the one chosen reports the photo. */
final class PhotoReportClickListener implements View.OnClickListener {
	private final PhotoBrowseActivity owner;

	PhotoReportClickListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		MenuDialog menu = new MenuDialog(owner);
		for (final String reason : owner.getResources().getStringArray(R.array.report_reasons)) {
			// Each row's listener captures its own final reason, so the tapped row sends its own
			// text; no icon is given.
			menu.addItem(reason, null, new View.OnClickListener() {
				@Override
				public void onClick(View item) {
					PhotoBrowseActivity.reportPhoto(owner, reason);
				}
			});
		}
		menu.show();
	}
}
