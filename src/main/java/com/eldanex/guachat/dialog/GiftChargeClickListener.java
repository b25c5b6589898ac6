/*
 * Handles the dialog shown when a gift cannot be paid for: the positive button logs a stats event
 * and tags the intent with the calling activity. It then opens recharge for the room and its
 * seats.
 */
package com.eldanex.guachat.dialog;

import android.content.DialogInterface;

import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.util.ScreenUtils;

final class GiftChargeClickListener implements DialogInterface.OnClickListener {
    final RoomController owner;
    /**
     * The amount that was requested, kept so the recharge screen can be prefilled when it is
     * large.
     */
    final float amount;

    GiftChargeClickListener(RoomController controller,
            float money) {
        owner = controller;
        amount = money;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                UmengStats.onEventWithLabel(owner.activity, "enterEncharge",
                        "送礼物不足充值");
                String seatIds = RoomController.getSeatIds();

                // The tip dialog is closed before recharge starts, so it is not left showing
                // behind the new screen.
                if (owner.activity.tipDialog != null && owner.activity.tipDialog.isShowing()) {
                    owner.activity.tipDialog.dismiss();
                }

                // 设置充值来源
                owner.activity.getIntent().putExtra("FromWhichActivity",
                        owner.activity.getClass().getName());

                // Only amounts above 6000 are passed on; anything else becomes 0. For example,
                // 7000 is sent as 7000, while 6000 or 500 is sent as 0.
                ScreenUtils.startRecharge(owner.activity, amount > 6000 ? amount : 0,
                        String.valueOf(owner.activity.roomId), seatIds);
                break;

            // The negative button and other buttons do nothing here.
            default:
                break;
        }
    }
}
