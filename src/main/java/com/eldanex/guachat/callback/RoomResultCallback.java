package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.guachat.model.FanInfo;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.modules.net.annotation.ApiCode;

import java.util.ArrayList;

public interface RoomResultCallback extends IInterface {
    /**
     * Each Finish code is paired with a Fail code one higher, as in 400/401, 420/421 and 410/411.
     * Keep that pairing when adding calls.
     */
    @ApiCode(code = 400)
    void onRoomDetailFinish(ShareData data);

    @ApiCode(code = 401)
    void onRoomDetailFail(int errorCode, String errorMsg);

    @ApiCode(code = 420)
    void onRoomFansFinish(ArrayList<FanInfo> data);

    @ApiCode(code = 421)
    void onRoomFansFail(int errorCode, String errorMsg);

    @ApiCode(code = 410)
    void onRoomReportFinish();

    @ApiCode(code = 411)
    void onRoomReportFail(int errorCode, String errorMsg);
}
