/*
 * Gives every GeneralCallback method an empty body, so a subclass overrides only the responses it
 * handles and the rest are dropped. The class extends Binder and returns itself from asBinder, so
 * one object serves as both the callback interface and its Binder.
 */
package com.eldanex.guachat.callback;

import android.os.Binder;
import android.os.IBinder;

import com.eldanex.client.room.model.ServerInfo;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.modules.service.data.PageInfo;

import java.util.ArrayList;

/**
 * 通用回调的空实现
 */

public class GeneralCallbackBinder extends Binder implements GeneralCallback {

	@Override
	public void onInitializeFinish(String serverDomain, boolean forceUpdateVersion, int turntableSwitch, boolean showPushMsg) {
	}

	@Override
	public void onInitializeFail(int errorCode, String desc) {
	}

	@Override
	public void onControalInfoFinish() {
	}

	@Override
	public void onControalInfoFail(int errorCode, String desc) {
	}

	@Override
	public void onReportDeviceTokenFinish(String desc) {
	}

	@Override
	public void onReportDeviceTokenFinishFail(int errorCode, String desc) {
	}
	/**
	 * These four follow the interface's order: banner 609, servers 607, banner failure 610, server
	 * failure 608. The codes are therefore not ascending here, yet each failure is still its
	 * success code plus one.
	 */
	@Override
    public void onGetBannerFinish(ArrayList<TaskInfo> taskInfoList, PageInfo pageInfo) {
    }

	@Override
    public void onGetserverFinish(ArrayList<ServerInfo> serverList, byte group) {
    }

	@Override
	public void onGetBannerFinishFail(int errorCode, String desc) {
	}

	@Override
	public void onGetserverFinishFail(int errorCode, String desc){

    }

	@Override
	public void onCheckVersionFinish() {
	}

	@Override
	public void onCheckVersionFail(int errorCode, String desc) {
	}

	@Override
	public void onStatisticsLogFinish() {
	}

	@Override
	public void onStatisticsLogFail(int errorCode, String desc) {
	}

	@Override
	public void onSuggestFinish(String desc) {
	}

	@Override
	public void onSuggestFail(int errorCode, String desc) {
	}

	@Override
	public void onGetPushSettingFinish(String desc, PageInfo pageInfo) {
	}

	@Override
	public void onGetPushSettingFail(int errorCode, String desc) {
	}

	@Override
	public void onReportPushSettingFinish() {
	}

	@Override
	public void onReportPushSettingFail(int errorCode, String desc) {
	}

	@Override
	public void onArriedFinish(int desc) {
	}

	@Override
	public void onArriedFinishFail(int errorCode, String desc) {
	}

	@Override
	public void onVisitedFinish(int desc) {
	}

	@Override
	public void onVisitedFinishFail(int errorCode, String desc) {
	}

	/**
	 * IInterface asks for the Binder behind the interface, and this object is that Binder itself,
	 * so no separate Binder is created or kept.
	 */
	@Override
	public IBinder asBinder() {
		return this;
	}

}
