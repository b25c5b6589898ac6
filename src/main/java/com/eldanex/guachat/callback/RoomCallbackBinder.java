/*
 * Implements every RoomCallback method with an empty body. The class can be registered as it
 * stands to ignore room results, or subclassed to handle only some of them. It extends Binder and
 * returns itself from asBinder, so the callback object and its Binder are the same instance.
 */
package com.eldanex.guachat.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.ScheduleItem;
import com.eldanex.guachat.model.SearchRoomItem;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.model.UserItem;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 房间业务回调对象
 */

public class RoomCallbackBinder extends Binder implements RoomCallback {

	@Override
	public void onRoomListFinishByTab(Map<TabConfig, ArrayList<RoomUser>> listData, int pageCount, PageInfo pageInfo) {
	}

	/**
	 * Like the other list failures here, this one passes pageCount along with the error code and
	 * description, so an override still gets the page count when the request failed.
	 */
	@Override
	public void onRoomListFailByTab(int errorCode, String desc, int pageCount) {
	}

	@Override
	public void onScheduleListFinish(List<ScheduleItem> listData, int pageCount, PageInfo pageInfo) {
	}

	@Override
	public void onScheduleListFail(int errorCode, String desc, int pageCount) {
	}

	@Override
	public void onUserListFinish(List<UserItem> listData, int pageCount, PageInfo pageInfo) {
	}

	@Override
	public void onUserListFail(int errorCode, String desc, int pageCount) {
	}

	@Override
	public void onRoomCategoryFinish(ArrayList<TabConfig> tabList, boolean cacheData, String url) {
	}

	@Override
	public void onRoomCategoryFail(int errorCode, String desc) {
	}

	@Override
	public void onTotalOnlineFinish(int total) {
	}

	@Override
	public void onTotalOnlineFail(int errorCode, String desc) {
	}

	@Override
	public void onRoomListFinishByCateid(List<RoomUser> listData, int pageCount, PageInfo pageInfo) {
	}

	@Override
	public void onRoomListFailByCateid(int errorCode, String desc, int pageCount) {
	}

	@Override
	public void onSearchRoomFinish(ArrayList<SearchRoomItem> roomUserList, int isRecommed, int totalCount) {
	}

	@Override
	public void onSearchRoomFail(int errorCode, String desc) {
	}

	@Override
	public void onRecommenduserFinish(List<UserItem> userList, int showmore, PageInfo pageInfo) {
	}

	@Override
	public void onRecommenduserFail(int errorCode, String desc, int showmore) {
	}

	/**
	 * Returning this satisfies IInterface without creating a separate Binder.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

}
