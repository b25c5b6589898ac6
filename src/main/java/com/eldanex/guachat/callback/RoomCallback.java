package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.guachat.model.RoomUser;
import com.eldanex.guachat.model.ScheduleItem;
import com.eldanex.guachat.model.SearchRoomItem;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.guachat.model.UserItem;
import com.eldanex.modules.service.callback.ResponseCode;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Callbacks for room responses. Each method carries a ResponseCode, and a success code is followed
 * by its failure code one higher, for example 123 then 124, 110 then 111, 131 then 132. Some list
 * failures still deliver a count (pageCount or showmore) beside the error. These codes run from
 * 100 to 132 and do not overlap the codes of the other callback interfaces in this package.
 */
public interface RoomCallback extends IInterface {
	/** 获取首页推荐主播列表 */
    @ResponseCode(code = 123)
    public void onRoomListFinishByTab(Map<TabConfig, ArrayList<RoomUser>> listData, int pageCount, PageInfo pageInfo);

	/** 获取首页推荐主播列表失败回调 */
    @ResponseCode(code = 124)
    public void onRoomListFailByTab(int errorCode, String desc, int pageCount);

	/** 获取主播排行榜列表 */
    @ResponseCode(code = 125)
    public void onScheduleListFinish(List<ScheduleItem> listData, int pageCount, PageInfo pageInfo);

	/** 获取主播排行榜列表失败回调 */
	@ResponseCode(code = 126)
	public void onScheduleListFail(int errorCode, String desc, int pageCount);

	/** 获取用户列表 */
    @ResponseCode(code = 129)
    public void onUserListFinish(List<UserItem> listData, int pageCount, PageInfo pageInfo);

	/** 获取用户列表失败回调 */
    @ResponseCode(code = 130)
    public void onUserListFail(int errorCode, String desc, int pageCount);

	/** 获取房间类型列表返回数据 */
    @ResponseCode(code = 110)
    public void onRoomCategoryFinish(ArrayList<TabConfig> tabList, boolean cacheData, String url);

	/** 获取房间类型列表返回数据失败*/
	@ResponseCode(code = 111)
	public void onRoomCategoryFail(int errorCode, String desc);

	/** 获取在线总人数返回数据 */
    @ResponseCode(code = 121)
    public void onTotalOnlineFinish(int total);

	/** 获取在线总人数返回失败 */
	@ResponseCode(code = 122)
	public void onTotalOnlineFail(int errorCode, String desc);

	/** 根据tab下标获取对应房间列表 */
    @ResponseCode(code = 127)
    public void onRoomListFinishByCateid(List<RoomUser> listData, int pageCount, PageInfo pageInfo);

	/** 根据tab下标获取对应房间列表失败 */
	@ResponseCode(code = 128)
    public void onRoomListFailByCateid(int errorCode, String desc, int pageCount);

	/** 获取搜索结果回调*/
	@ResponseCode(code = 100)
    public void onSearchRoomFinish(ArrayList<SearchRoomItem> roomUserList, int isRecommed, int totalCount);

	/** 获取搜索结果回调失败*/
	@ResponseCode(code = 101)
    public void onSearchRoomFail(int errorCode, String desc);

	/** 获取推荐主播数据 */
	@ResponseCode(code = 131)
	public void onRecommenduserFinish(List<UserItem> userList, int showmore, PageInfo pageInfo);

	/** 获取推荐主播数据失败 */
	@ResponseCode(code = 132)
	public void onRecommenduserFail(int errorCode, String desc, int showmore);

}
