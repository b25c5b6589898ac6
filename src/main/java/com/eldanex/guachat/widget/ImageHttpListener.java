/*
 * Takes the album request's result for MyImageSwitcher: on success the switcher's image list is
 * replaced by the response's photos, while connection, parse and server errors leave the list as
 * it was.
 */
package com.eldanex.guachat.widget;

import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.AlbumHttpRequest;

import java.util.List;

/** Takes the user's photos for the switcher; without them it keeps its default image. */
final class ImageHttpListener extends HttpListener {
	private final MyImageSwitcher owner;

	ImageHttpListener(MyImageSwitcher owner) {
		this.owner = owner;
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
	}

	@Override
	public void onServerFault(Object source) {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onServerSuccessfully(Object source) {
		// Clearing first keeps a repeated success from adding duplicates after the earlier photos.
		owner.images.clear();
		owner.images.addAll((List<PhotoInfo>) ((AlbumHttpRequest) source).response.list);
	}
}
