/*
 * Opens a task's web page from the positive button of the task's dialog, handing that page the
 * task's address and title.
 */
package com.eldanex.guachat.ui.room;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.activity.personal.WebViewActivity;

/**
 * Buttons of a task's dialog in the room: the positive one opens the task's page.
 */
final class TaskDialogListener implements DialogInterface.OnClickListener {
	final RoomActivity owner;
	final TaskInfo task;

	TaskDialogListener(RoomActivity owner, TaskInfo task) {
		this.owner = owner;
		this.task = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button with an actType starting with http opens a page; the negative
		// button, or a null or other actType, makes the click do nothing.
		if (which == DialogInterface.BUTTON_POSITIVE && task.actType != null && task.actType.startsWith("http")) {
			Intent intent = new Intent(owner, WebViewActivity.class);
			intent.putExtra(WebViewActivity.EXTRA_URL, task.actType);
			intent.putExtra(WebViewActivity.EXTRA_TITLE, task.title);
			owner.startActivity(intent);
		}
	}
}
