/*
 * Handles the dialog shown when a room does not allow guests: the positive button opens login with
 * the room details, and both buttons then leave the room.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.personal.LoginActivity;

final class RoomGuestDenyClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;

    RoomGuestDenyClickListener(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog,
            int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // 前往登陆
                UmengStats.onEventWithLabel(owner.activity, "login",
                        "房间不允许游客进入");
                Intent intent = new Intent();
                intent.setClass(owner.activity, LoginActivity.class);
                // The same extras as the guest-full login path: room info and the controller's
                // roomMode.
                intent.putExtra("room_info", owner.roomInfo);
                intent.putExtra("anchor_id", owner.roomMode);
                owner.activity.startActivity(intent);
                // 继续执行下面的退出房间

            case DialogInterface.BUTTON_NEGATIVE:
                // Reached by the negative button and, by falling through, by the positive one
                // after login starts; any other button does nothing.
                owner.exitRoom();
                break;
        }
    }
}
