package com.eldanex.guachat.widget;

import android.app.Dialog;
import android.content.Context;

/** A dialog with a tip for the user. */
public class TipDialog extends Dialog {

	public TipDialog(Context context) {
		super(context);
	}
}
