/*
 * On success, the server's list is passed to RegionManager, and the picker re-reads its provinces
 * from there and redraws. Failures are ignored, so the shown list stays as it was.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.data.Province;
import com.eldanex.guachat.data.RegionManager;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SearchRequest;

import java.util.ArrayList;

/** The region picker's update: the server's region list replaces the kept one and is shown. */
final class RegionUpdateListener extends HttpListener {
	private final ShowAllProvinceActivity owner;

	RegionUpdateListener(ShowAllProvinceActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		RegionManager.getInstance().update(new ArrayList<Province>(((SearchRequest) source).response.list));
		// provinces is re-read after the update because the adapter reads owner.provinces on every
		// call; without this it would keep showing the old list.
		owner.provinces = RegionManager.getInstance().getProvinces();
		owner.adapter.notifyDataSetChanged();
	}

	@Override
	public void onServerFault(Object source) {
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}
}
