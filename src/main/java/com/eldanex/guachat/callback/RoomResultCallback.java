/*
 * Declares the room result callbacks as an IInterface, so they can be passed as binder objects.
 * Each result is tagged with a ResponseCode annotation.
 */
package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.guachat.model.FanInfo;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.modules.service.callback.ResponseCode;

import java.util.ArrayList;

public interface RoomResultCallback extends IInterface {
    /**
     * Each success code ends in 0 and its failure is the next number: 400/401 detail, 420/421
     * fans, 410/411 report.
     */
    @ResponseCode(code = 400)
    void onRoomDetailFinish(ShareData data);

    @ResponseCode(code = 401)
    void onRoomDetailFail(int errorCode, String errorMsg);

    @ResponseCode(code = 420)
    void onRoomFansFinish(ArrayList<FanInfo> data);

    @ResponseCode(code = 421)
    void onRoomFansFail(int errorCode, String errorMsg);

    @ResponseCode(code = 410)
    void onRoomReportFinish();

    @ResponseCode(code = 411)
    void onRoomReportFail(int errorCode, String errorMsg);
}
