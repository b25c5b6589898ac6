package com.eldanex.guachat.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A dialog that tells the user to wait while the room reconnects.
 */
public class WaitingDialog extends ProgressDialog {

	public WaitingDialog(Context context) {
		super(context);
	}
}
