package com.eldanex.guachat.activity.personal;

import android.widget.Toast;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.AlbumHttpRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * The album list's answers: the first page replaces the rows, a further page is added. A refusal
 * is shown as a message; a lost connection offers the list's reload button.
 */
final class AlbumListHttpListener extends HttpListener {
	private final AlbumListActivity owner;

	AlbumListHttpListener(AlbumListActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		AlbumHttpRequest request = (AlbumHttpRequest) source;
		if (request.type == AlbumHttpRequest.FIRST_PAGE) {
			AlbumListActivity.onAlbumListLoaded(owner, request.response);
		} else if (request.type == AlbumHttpRequest.NEXT_PAGE) {
			AlbumListActivity.onMoreAlbumsLoaded(owner, request.response);
		}
	}

	@Override
	public void onServerFault(Object source) {
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		Toast.makeText(owner, ((AlbumHttpRequest) source).response.message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		owner.listView.toggleReloadButton(true);
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		doConnectError(errCode, errMsg, source);
	}
}
