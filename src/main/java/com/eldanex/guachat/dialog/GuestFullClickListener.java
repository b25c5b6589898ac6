/*
 * Handles the dialog shown when guest places are full: the positive button opens login with the
 * room details, and both buttons then leave the room.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.personal.LoginActivity;

final class GuestFullClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    GuestFullClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 前往登陆
                UmengStats.onEventWithLabel(owner.activity, "login", "游客已满");
                Intent intent = new Intent();
                intent.setClass(owner.activity, LoginActivity.class);
                // The room info and the controller's roomMode travel as extras so the login screen
                // can carry them back into the room.
                intent.putExtra("room_info", owner.roomInfo);
                intent.putExtra("anchor_id", owner.roomMode);
                owner.activity.startActivity(intent);
                // 继续执行下面的退出房间

            case DialogInterface.BUTTON_NEGATIVE:
                // Reached directly by the negative button and, after login has started, by the
                // positive one; any other button does nothing.
                owner.exitRoom();
                break;
        }
    }
}
