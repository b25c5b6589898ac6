/*
 * Listener for a one-button alert; whichever button fires it, the owning handler's room controller
 * exits the room.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final RoomEventHandler handler;

    RetryDialogClickListener(RoomEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        handler.room.exitRoom();
    }

}
