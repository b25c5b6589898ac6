/*
 * Task that, when run, has NetUtils check the network for the controller's activity.
 */
package com.eldanex.guachat.dialog;

import com.eldanex.modules.util.NetUtils;

final class DeferredToastRunnable implements Runnable {
    final RoomController owner;

    DeferredToastRunnable(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        NetUtils.checkNetwork(owner.activity);
    }
}
