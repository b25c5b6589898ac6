package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.bean.BindInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.BindListRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * BindManagerActivity's answers: the platforms (801) fill the list, or the empty page when there
 * are none; an unbound platform (802) is marked so. A refusal is shown; without a login the login
 * screen opens, and the list reloads when it comes back logged in.
 */
final class BindHttpListener extends HttpListener {
	private final BindManagerActivity owner;

	BindHttpListener(BindManagerActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		BindManagerActivity.dismissLoading();
		HttpResponse response = ((BindListRequest) source).response;
		if (response.request.type == 801) {
			owner.bindList = response.list;
			owner.bindListView.setAdapter(owner.adapter);
			owner.emptyLayout.setVisibility(owner.bindList.isEmpty() ? View.VISIBLE : View.GONE);
		} else {
			for (BindInfo bind : owner.bindList) {
				if (String.valueOf(response.data).equals(bind.getThirdId())) {
					bind.setInvalid("1");
				}
			}
			owner.adapter.notifyDataSetChanged();
			owner.showMessage("解除绑定成功");
		}
	}

	@Override
	public void onServerFault(Object source) {
		BindManagerActivity.dismissLoading();
		owner.showMessage(((BindListRequest) source).response.message);
		if (AppUtils.isNotLoggedIn()) {
			owner.startActivityForResult(new Intent(owner, LoginActivity.class), 200);
		}
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		BindManagerActivity.dismissLoading();
		owner.showMessage("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		BindManagerActivity.dismissLoading();
		owner.showMessage("数据解析失败");
	}
}
