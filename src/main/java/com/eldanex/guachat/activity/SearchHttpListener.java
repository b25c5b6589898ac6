/*
 * Handles the accompaniment search's HTTP outcomes for AccompanySearchActivity. Errors and server
 * faults end the pull-to-refresh. A success is routed by the response's offset to either showing
 * or appending a page.
 */
package com.eldanex.guachat.activity;

import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SongSearchRequest;
import com.eldanex.guachat.util.AppUtils;

/** The search's answers: the first page replaces the list, a later one is appended. */
final class SearchHttpListener extends HttpListener {
	private final AccompanySearchActivity owner;

	SearchHttpListener(AccompanySearchActivity owner) {
		this.owner = owner;
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		// A connection error ends the refresh and shows the tap-to-load-more footer so the user
		// can try again.
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.listView.showTapToLoadMore();
		Toast.makeText(owner, R.string.no_net_tip, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		// A parse failure gets the same handling as a connection error, including the no-network
		// tip.
		doConnectError(errCode, errMsg, source);
	}

	@Override
	public void onServerFault(Object source) {
		SongSearchRequest request = (SongSearchRequest) source;
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		// On a fault, the server's own message is shown and the footer is updated from the same
		// response.
		owner.showToast(request.response.message);
		AccompanySearchActivity.refreshFooter(owner, request.response);
	}

	@Override
	public void onServerSuccessfully(Object source) {
		SongSearchRequest request = (SongSearchRequest) source;
		// Offset 0 marks the first page and replaces the list. Any other offset, for example 20,
		// appends to it.
		if (request.response.offset == 0) {
			AccompanySearchActivity.showFirstPage(owner, request.response);
		} else {
			AccompanySearchActivity.appendPage(owner, request.response);
		}
	}
}
