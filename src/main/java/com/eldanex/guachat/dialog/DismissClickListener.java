package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    DismissClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // Every button, whatever which holds, leaves the room.
        owner.exitRoom();
    }
}
