package com.eldanex.guachat.widget;

import android.widget.Toast;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.AlbumHttpRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * The album list's answers: the first page replaces the list, a further page is added to it, a
 * created album reloads it. A refusal or a lost connection is shown as a message.
 */
final class AlbumHttpListener extends HttpListener {
	private final AlbumListDialog owner;

	AlbumHttpListener(AlbumListDialog owner) {
		this.owner = owner;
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

	@Override
	public void onServerFault(Object source) {
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
		Toast.makeText(owner.getContext(), ((AlbumHttpRequest) source).response.message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServerSuccessfully(Object source) {
		AlbumHttpRequest request = (AlbumHttpRequest) source;
		if (request.type == AlbumHttpRequest.FIRST_PAGE) {
			AlbumListDialog.showAlbums(owner, request.response);
		} else if (request.type == AlbumHttpRequest.NEXT_PAGE) {
			AlbumListDialog.appendAlbums(owner, request.response);
		} else if (request.type == AlbumHttpRequest.CREATE_ALBUM) {
			owner.updateHandle.onRefresh();
		}
		owner.pullDownView.completeRefresh(AppUtils.getRefreshTime());
	}
}
