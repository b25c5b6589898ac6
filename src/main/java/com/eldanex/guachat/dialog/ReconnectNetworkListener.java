/*
 * Handles the network-lost dialog: retry joining the room or leave it.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class ReconnectNetworkListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    ReconnectNetworkListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The positive button joins the room again; any button other than positive or
                // negative does nothing.
                owner.joinRoom();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                owner.exitRoom();
                break;
        }
    }
}
