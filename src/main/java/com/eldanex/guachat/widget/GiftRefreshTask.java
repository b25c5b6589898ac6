/*
 * Runnable posted by GiftDialog.scheduleRefresh that refreshes the panel's balance and gifts only
 * while a user is logged in.
 */
package com.eldanex.guachat.widget;

import com.eldanex.guachat.util.UserSession;

final class GiftRefreshTask implements Runnable {
    final GiftDialog dialog;

    GiftRefreshTask(GiftDialog panel) {
        this.dialog = panel;
    }

    @Override
    public final void run() {
        if (UserSession.isLoggedIn()) {
            this.dialog.refreshGifts();
        }
    }
}
