package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.request.PhotoViewRequest;

/**
 * The answers to the actions on a photo: a counted view gives the photo its new view count (shown
 * when it is the photo on screen); a deleted photo is taken off the viewer. A refusal is shown as
 * a message.
 */
final class PhotoBrowseViewListener extends HttpListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseViewListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		PhotoViewRequest request = (PhotoViewRequest) source;
		if (request.action == PhotoViewRequest.ACTION_DELETE) {
			PhotoBrowseActivity.showPhotoDeleted(owner);
			return;
		}
		int views = (Integer) request.response.data;
		Integer index = owner.photoIndexMap.get(request.photoId);
		if (index != null && index < owner.photoList.size()) {
			PhotoInfo photo = owner.photoList.get(index);
			photo.setViewCount(views);
			if (photo == owner.currentPhoto) {
				owner.viewCount = views;
				owner.viewCountTextView.setText(views + "次浏览");
			}
		}
	}

	@Override
	public void onServerFault(Object source) {
		owner.showToast(((HttpRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		owner.showToast("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		owner.showToast("数据解析失败");
	}
}
