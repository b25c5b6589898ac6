package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.CommentDetailRequest;
import com.eldanex.guachat.net.request.PhotoViewRequest;

/**
 * The photo viewer's answers. A page of photos joins the gallery (a photo already there is not
 * added again); on the first load the gallery opens at the photo the viewer was started with,
 * loading further pages until it is found (or at the first photo when it is not there). A sent
 * comment adds one to the photo's comment count. A report needs nothing more (the thanks were
 * shown). A refusal or a lost connection is shown as a message.
 */
final class PhotoBrowseCommentListener extends HttpListener {
	private final PhotoBrowseActivity owner;

	PhotoBrowseCommentListener(PhotoBrowseActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpRequest request = (HttpRequest) source;
		if (request.type == PhotoViewRequest.LOAD_PHOTOS) {
			onPhotos(request.response);
		} else if (request.type == CommentDetailRequest.ADD_COMMENT) {
			owner.hideLoading();
			owner.sendMessageEditText.setText("");
			owner.commentCount++;
			owner.currentPhoto.setCommentCounts(String.valueOf(owner.commentCount));
			owner.commentCountTextView.setText(owner.commentCount > 99 ? "99+" : String.valueOf(owner.commentCount));
			owner.showToast("评论成功");
			owner.delayHandler.sendEmptyMessageDelayed(0, 300);
		}
	}

	private void onPhotos(HttpResponse response) {
		PhotoBrowseActivity.clearLoadingComments(owner);
		owner.hideLoading();
		for (Object item : response.list) {
			PhotoInfo photo = (PhotoInfo) item;
			if (!owner.photoIndexMap.containsKey(photo.getId())) {
				owner.photoIndexMap.put(photo.getId(), owner.photoList.size());
				owner.photoList.add(photo);
			}
		}
		owner.pageOffset = response.offset + response.list.size();
		owner.photoCount = response.total;
		owner.photoAdapter.notifyDataSetChanged();
		if (!owner.isFirstLoad) {
			return;
		}
		int index = PhotoBrowseActivity.findCurrentIndex(owner);
		if (index < 0 && !response.list.isEmpty() && owner.photoList.size() < owner.photoCount) {
			PhotoBrowseActivity.loadNextPage(owner);
			return;
		}
		PhotoBrowseActivity.clearFirstLoad(owner);
		if (owner.photoList.isEmpty()) {
			PhotoBrowseActivity.showPhotoDeleted(owner);
			return;
		}
		// The gallery tells its selection (PhotoGalleryItemSelectedListener), which shows the photo's counts.
		owner.photoGallery.setAdapter(owner.photoAdapter);
		owner.photoGallery.setSelection(Math.max(index, 0));
	}

	private void fail(String message) {
		PhotoBrowseActivity.clearLoadingComments(owner);
		owner.hideLoading();
		owner.showToast(message);
	}

	@Override
	public void onServerFault(Object source) {
		fail(((HttpRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail("数据解析失败");
	}
}
