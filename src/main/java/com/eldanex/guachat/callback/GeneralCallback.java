package com.eldanex.guachat.callback;

import android.os.IInterface;

import com.eldanex.client.room.model.ServerInfo;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.modules.service.callback.ResponseCode;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;

/**
 * 通用回调接口
 */
public interface GeneralCallback extends IInterface {

	/** 初始化返回数据 */
	@ResponseCode(code = 601)
	public void onInitializeFinish(String serverDomain, boolean forceUpdateVersion, int turntableSwitch, boolean showPushMsg);

	/** 初始化失败返回数据 */
	@ResponseCode(code = 602)
	public void onInitializeFail(int errorCode, String desc);

	/** 通用开关返回数据 */
	@ResponseCode(code = 603)
	public void onControalInfoFinish();

	/** 通用开关失败接口 */
	@ResponseCode(code = 604)
	public void onControalInfoFail(int errorCode, String desc);

	/** 上报辅助信息,设备Token */
	@ResponseCode(code = 605)
	public void onReportDeviceTokenFinish(String desc);

	/** 上报辅助信息,设备token失败接口 */
	@ResponseCode(code = 606)
	public void onReportDeviceTokenFinishFail(int errorCode, String desc);

	/** 获取特定栏目的Banner数据 */
    @ResponseCode(code = 609)
    public void onGetBannerFinish(ArrayList<TaskInfo> taskInfoList, PageInfo pageInfo);

	/** 获取服务器列表 */
    @ResponseCode(code = 607)
    public void onGetserverFinish(ArrayList<ServerInfo> serverList, byte group);

	/** 特定栏目Banner失败回调 */
	@ResponseCode(code = 610)
	public void onGetBannerFinishFail(int errorCode, String desc);

	/** 获取服务器列表失败回调 */
    @ResponseCode(code = 608)
    public void onGetserverFinishFail(int errorCode, String desc);

	/** 版本更新数据回调 */
	@ResponseCode(code = 510)
	public void onCheckVersionFinish();

	/** 版本更新失败回调 */
	@ResponseCode(code = 511)
	public void onCheckVersionFail(int errorCode, String desc);

	/** 统计日志回调 */
	@ResponseCode(code = 520)
	public void onStatisticsLogFinish();

	/** 统计日志失败回调 */
	@ResponseCode(code = 521)
	public void onStatisticsLogFail(int errorCode, String desc);

	/** 在线反馈数据回调 */
	@ResponseCode(code = 530)
	public void onSuggestFinish(String desc);

	/** 在线反馈失败回调 */
	@ResponseCode(code = 531)
	public void onSuggestFail(int errorCode,String desc);

	/** 获取设置推送变量回调 */
	@ResponseCode(code = 623)
	public void onGetPushSettingFinish(String desc, PageInfo pageInfo);

	/** 获取设置推送变量失败回调 */
	@ResponseCode(code = 624)
	public void onGetPushSettingFail(int errorCode,String desc);

	/** 设置推送变量回调 */
	@ResponseCode(code = 621)
	public void onReportPushSettingFinish();

	/** 设置推送变量失败回调 */
	@ResponseCode(code = 622)
	public void onReportPushSettingFail(int errorCode,String desc);

	/**到达上报广播回调*/
	@ResponseCode(code = 625)
	public void onArriedFinish(int desc);

	/**到达上报失败回调*/
	@ResponseCode(code = 626)
	public void onArriedFinishFail(int errorCode,String desc);


	/**每日计次上报广播回调*/
	@ResponseCode(code = 627)
	public void onVisitedFinish(int desc);

	/**每日计次上报失败回调*/
	@ResponseCode(code = 628)
	public void onVisitedFinishFail(int errorCode,String desc);
}
