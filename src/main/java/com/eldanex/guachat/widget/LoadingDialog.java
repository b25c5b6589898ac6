package com.eldanex.guachat.widget;

import android.app.ProgressDialog;
import android.content.Context;

/** The karaoke side's waiting dialog: a spinner with a message. */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context) {
		super(context);
	}

	/** Shows a waiting dialog with the message; back closes it. */
	public static LoadingDialog create(Context context, int messageRes) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setMessage(context.getText(messageRes));
		dialog.setCancelable(true);
		dialog.show();
		return dialog;
	}
}
