/*
 * Receives the server list result, stores it on MessageCounter and then resumes the room.
 */
package com.eldanex.guachat.dialog;

import com.eldanex.guachat.callback.GeneralCallbackBinder;
import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.ServerInfo;

import java.util.ArrayList;

final class ServerListCallback extends GeneralCallbackBinder {
    final RoomController owner;

    ServerListCallback(RoomController controller) {
        owner = controller;
    }

    @Override
    public final void onGetserverFinish(ArrayList<ServerInfo> serverInfoList,
            byte serverStatus) {
        // The servers and their status are stored before resumeRoom so the resumed room reads the
        // new values.
        MessageCounter.getInstance().servers = serverInfoList;
        MessageCounter.getInstance().serverStatus = serverStatus;

        owner.resumeRoom();
    }

    /**
     * Failure does nothing here, so resumeRoom is not called when the list cannot be fetched.
     */
    @Override
    public final void onGetserverFinishFail(int errorCode, String errorMsg) {
    }
}
