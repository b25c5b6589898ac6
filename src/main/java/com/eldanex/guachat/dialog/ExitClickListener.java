package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class ExitClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    ExitClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        // Negative leaves the room. Positive stops the mobile-data warning (for the process) before
        // init() runs. Other buttons do nothing.
        switch (which) {
            case DialogInterface.BUTTON_NEGATIVE:
                owner.exitRoom();
                break;

            case DialogInterface.BUTTON_POSITIVE:
                RoomController.markNetworkWarningShown();
                owner.init();
                break;
        }
    }
}
