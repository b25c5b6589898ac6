/*
 * Dialog button handler whose click does nothing for any button, leaving only the dialog's own
 * default behaviour.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    NoOpClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {

    }
}
