/*
 * Supplies an empty body for each NoticeCallback method, so a subclass overrides only the notice
 * results it needs and every other result is ignored.
 */
package com.eldanex.guachat.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guachat.model.LiveInfo;
import com.eldanex.guachat.model.RoomStats;

import java.util.ArrayList;

/**
 * 开播通知回调的空实现
 */

public class NoticeCallbackBinder extends Binder implements NoticeCallback {

	@Override
	public void onNoticeTypeFinish(ArrayList<LiveInfo> liveList) {
	}

	@Override
	public void onNoticeTypetFail(int errorCode, String desc) {
	}

	@Override
	public void onNoticeListFinish(ArrayList<RoomStats> liveList, int total) {
	}

	@Override
	public void onNoticeListFail(int errorCode, String desc) {
	}

	@Override
	public void onDeleteNoticeFinish() {
	}

	@Override
	public void onDeleteNoticeFail(int errorCode, String desc) {
	}

	@Override
	public void onPushNoticeFinish() {
	}

	@Override
	public void onPushNoticeFail(int errorCode, String desc) {
	}

	@Override
	public void onNoticeCountFinish(ArrayList<LiveInfo> liveList, int total) {
	}

	@Override
	public void onNoticeCountFail(int errorCode, String desc) {
	}


	/**
	 * Returns this because the class itself extends Binder, so no other Binder object backs the
	 * interface.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

}
