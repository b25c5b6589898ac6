/*
 * Declares the results of the requests about anchors going live, as pairs of a success method and
 * a failure method. Each method carries a ResponseCode annotation, every failure code is its
 * success code plus one, and each failure passes only an error code and a description.
 */
package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.guachat.model.LiveInfo;
import com.eldanex.guachat.model.RoomStats;
import com.eldanex.modules.service.callback.ResponseCode;

import java.util.ArrayList;

/**
 * Extends IInterface, so every implementation must also supply asBinder(), the Binder that stands
 * for it.
 */
public interface NoticeCallback extends IInterface {

	/** 主播开播通知返回数据 */
    @ResponseCode(code = 200)
    public void onNoticeTypeFinish(ArrayList<LiveInfo> liveList);

	/** 主播开播通知返回失败 */
	@ResponseCode(code = 201)
	public void onNoticeTypetFail(int errorCode, String desc);

	/** 主播开播通知列表 返回数据 */
    @ResponseCode(code = 202)
    public void onNoticeListFinish(ArrayList<RoomStats> liveList, int total);

	/** 主播开播通知列表 返回失败 */
	@ResponseCode(code = 203)
	public void onNoticeListFail(int errorCode, String desc);

	/** 删除主播开播通知 返回数据 */
	@ResponseCode(code = 210)
	public void onDeleteNoticeFinish();

	/** 删除主播开播通知 返回失败 */
	@ResponseCode(code = 211)
	public void onDeleteNoticeFail(int errorCode, String desc);
	/** 主播开播推送通知返回数据 */
	@ResponseCode(code = 220)
	public void onPushNoticeFinish();

	/** 主播开播推送通知返回失败 */
	@ResponseCode(code = 221)
	public void onPushNoticeFail(int errorCode, String desc);

	/** 主播开播通知汇总返回数据 */
	@ResponseCode(code = 204)
	public void onNoticeCountFinish(ArrayList<LiveInfo> liveList, int total);

	/** 主播开播通知汇总返回失败 */
	@ResponseCode(code = 205)
	public void onNoticeCountFail(int errorCode, String desc);

}
