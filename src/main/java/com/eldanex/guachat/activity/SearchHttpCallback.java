/*
 * Handles the region-list request for the senior search. On success, the response's provinces are
 * copied into a new list and given to the RegionManager singleton. Faults and connection or parse
 * errors do nothing, so the kept list stays as it was.
 */
package com.eldanex.guachat.activity;

import com.eldanex.guachat.data.Province;
import com.eldanex.guachat.data.RegionManager;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SearchRequest;

import java.util.ArrayList;

/** The senior search's region list: the server's list replaces the kept one that the place picker shows. */
final class SearchHttpCallback extends HttpListener {
	private final SeniorSearchActivity owner;

	SearchHttpCallback(SeniorSearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		// source is cast to SearchRequest, so this listener fits only that request.
		RegionManager.getInstance().update(new ArrayList<Province>(((SearchRequest) source).response.list));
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
