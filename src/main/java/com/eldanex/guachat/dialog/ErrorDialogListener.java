package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

/**
 * The room could not be entered: closing the message leaves the room.
 */
final class ErrorDialogListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    ErrorDialogListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.exitRoom();
    }
}
