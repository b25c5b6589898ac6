/*
 * Handles the leave-room prompt: the positive button checks login and joins, then stops voice
 * playback, while the negative button exits the room.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.ui.room.RoomActivity;

final class LeaveRoomClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    LeaveRoomClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Joining is triggered before the voice player is stopped; the player is a shared
                // singleton, not owned by this room.
                owner.checkLoginAndJoin();
                VoicePlayerManager manager = VoicePlayerManager.getInstance();
                RoomActivity activity = owner.activity;
                manager.stopPlayer();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                owner.exitRoom();
                break;
        }
    }
}
