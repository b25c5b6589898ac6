/*
 * Dialog button handler that leaves the room through the owning controller.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class CloseClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    CloseClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // Every button takes this same path, since which is not checked.
        owner.exitRoom();
    }
}
