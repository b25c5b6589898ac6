package com.eldanex.guachat.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * A button of a fresh recording's preview: closes it, answering the end screen the operation
 * chosen ("opration": 1 save, 2 upload, 3 record again) with the recording ("param").
 */
class PreviewOperation implements View.OnClickListener {
	private final Activity owner;
	private final Serializable param;
	private final int operation;

	PreviewOperation(Activity owner, Serializable param, int operation) {
		this.owner = owner;
		this.param = param;
		this.operation = operation;
	}

	@Override
	public void onClick(View v) {
		owner.setResult(Activity.RESULT_OK, new Intent().putExtra("opration", operation).putExtra("param", param));
		owner.finish();
	}
}
