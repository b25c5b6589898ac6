/*
 * Delayed check that reminds a guest to log in while staying in the room.
 */
package com.eldanex.guachat.dialog;

import com.eldanex.guachat.util.UserSession;

final class GuestReminderRunnable implements Runnable {
    final RoomController owner;

    GuestReminderRunnable(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        // Skipped when a controller dialog is already showing or the user is logged in, so the
        // reminder never stacks on another dialog.
        if ((owner.dialog == null || !owner.dialog.isShowing())
                && !UserSession.isLoggedIn()) {
            owner.showTextDialog(owner.activity,
                    "房间内１分钟未登录提醒");
        }
    }
}
