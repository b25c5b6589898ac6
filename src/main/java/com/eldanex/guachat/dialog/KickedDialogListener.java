/*
 * Answers a click on a room dialog by leaving the room through the RoomController it was built
 * with.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class KickedDialogListener implements DialogInterface.OnClickListener {
    /**
     * The controller whose exitRoom each click calls; set once at construction.
     */
    final RoomController owner;

    KickedDialogListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // Every button, whatever which holds, leaves the room.
        owner.exitRoom();
    }
}
