/*
 * Empty implementation of RoomResultCallback that extends Binder, so a caller overrides only the
 * room detail, fans or report results it needs.
 */
package com.eldanex.guachat.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guachat.model.FanInfo;
import com.eldanex.guachat.model.ShareData;

import java.util.ArrayList;

public class RoomResultStub extends Binder implements RoomResultCallback {
    @Override
    public IBinder asBinder() {
        // The object is its own binder, as with the user callback stub.
        return this;
    }

    @Override
    public void onRoomDetailFinish(ShareData data) {
    }

    @Override
    public void onRoomDetailFail(int errorCode, String errorMsg) {
    }

    @Override
    public void onRoomFansFinish(ArrayList<FanInfo> data) {
    }

    @Override
    public void onRoomFansFail(int errorCode, String errorMsg) {
    }

    /**
     * The report result carries no data, only the fact that it finished.
     */
    @Override
    public void onRoomReportFinish() {
    }

    @Override
    public void onRoomReportFail(int errorCode, String errorMsg) {
    }
}
