package com.eldanex.guachat.widget;

import android.content.Intent;

/** A tab screen that takes the activity results its host receives. */
public interface ActionListener {
	void onActionResult(int requestCode, int resultCode, Intent data);
}
