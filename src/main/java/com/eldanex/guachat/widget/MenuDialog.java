/*
 * Builds a title-less dialog of full-width buttons stacked vertically, one per addItem call. A tap
 * on a button closes the dialog, then runs that item's listener with the button as its view.
 */
package com.eldanex.guachat.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/** A menu of choices in a dialog; a tap closes it and hands the item (with its tag) to its listener. */
public class MenuDialog {

	private final Dialog dialog;
	private final LinearLayout items;

	public MenuDialog(Context context) {
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A tap outside the list closes it without running any listener.
		dialog.setCanceledOnTouchOutside(true);
		items = new LinearLayout(context);
		items.setOrientation(LinearLayout.VERTICAL);
		dialog.setContentView(items);
	}

	public void addItem(CharSequence text, Object tag, final View.OnClickListener listener) {
		Button item = new Button(dialog.getContext());
		item.setText(text);
		item.setTag(tag);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is already dismissed when the listener runs.
				dialog.dismiss();
				// v is the button, so v.getTag() returns the tag given to addItem.
				listener.onClick(v);
			}
		});
		items.addView(item, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
	}

	public void show() {
		dialog.show();
	}

	public void close() {
		// Calling close when nothing is shown does nothing.
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
