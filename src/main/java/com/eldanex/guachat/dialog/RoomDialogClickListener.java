/*
 * Handles the buttons of a server notice dialog. The positive button opens a report screen for the
 * room and its seat ids, and the negative button only closes the dialog. With action type 0, both
 * buttons first exit the room.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

import com.eldanex.guachat.util.ScreenUtils;

final class RoomDialogClickListener implements DialogInterface.OnClickListener {

    final RoomEventHandler handler;

    /**
     * Dialog type passed in by showServerDialog; 0 is used for kick notices and 3 for text-mute
     * notices.
     */
    final int actionType;

    RoomDialogClickListener(RoomEventHandler handler, int v) {
        this.handler = handler;
        actionType = v;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        switch (paramInt) {
            case DialogInterface.BUTTON_POSITIVE: {
                if (actionType == 0) {
                    handler.room.exitRoom();
                }
                RoomController.getInstance();
                // The seat ids go to the report screen together with the room id converted to a
                // string.
                String anthorId = RoomController.getSeatIds();
                ScreenUtils.openReport(handler.room.activity, String.valueOf(handler.room.activity.roomId), anthorId);
                break;
            }

            case DialogInterface.BUTTON_NEGATIVE: {
                if (actionType == 0) {
                    handler.room.exitRoom();
                }
                break;
            }

            default:
                break;
        }
    }
}
