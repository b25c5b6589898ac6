/*
 * Dialog button handler that asks the owning controller to leave the room.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    CancelClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // The which argument is ignored, so any button exits the room.
        owner.exitRoom();
    }
}
