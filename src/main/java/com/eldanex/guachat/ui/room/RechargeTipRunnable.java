package com.eldanex.guachat.ui.room;

import com.eldanex.guachat.R;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.util.ScreenUtils;

/**
 * Shows the first recharge task of the room as a tip, unless another tip is on screen.
 */
final class RechargeTipRunnable implements Runnable {
	final RoomActivity owner;

	RechargeTipRunnable(RoomActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.isFinishing() || RoomController.getInstance().giftQueue == null
				|| RoomController.getInstance().giftQueue.isEmpty()
				|| owner.tipDialog != null && owner.tipDialog.isShowing()) {
			return;
		}
		TaskInfo task = RoomController.getInstance().giftQueue.get(0);
		owner.tipDialog = ScreenUtils.showConfirmDialog(owner, new TaskDialogListener(owner, task), task.desc,
				R.string.go_to_recharge, R.string.cancel);
	}
}
