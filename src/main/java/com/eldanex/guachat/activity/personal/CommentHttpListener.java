/*
 * Handles PhotoCommentActivity's answers by request type, writing them into the owner's fields and
 * comment adapter. Comment pages of type 10001 clear the list first; any other type left to the
 * default branch appends. A sent comment or reply takes its item from the owner's pending fields,
 * so those must be set before the request goes out; only the id comes from the server. Failed page
 * loads end the loading state, and other failures hide the loading indicator.
 */
package com.eldanex.guachat.activity.personal;

import com.eldanex.guachat.bean.CommentDetailMainPhotoInfo;
import com.eldanex.guachat.bean.CommentItem;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.CommentDetailRequest;
import com.eldanex.guachat.util.AppUtils;

/**
 * PhotoCommentActivity's answers, by call: the photo (its picture, size and views head the list), a
 * page of its comments (with their total), and a sent comment or reply, which joins the top of
 * the list with the id the server gave it.
 */
final class CommentHttpListener extends HttpListener {
	private final PhotoCommentActivity owner;

	CommentHttpListener(PhotoCommentActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onServerSuccessfully(Object source) {
		HttpRequest request = (HttpRequest) source;
		HttpResponse response = request.response;
		switch (request.type) {
		case CommentDetailRequest.PHOTO_INFO:
			CommentDetailMainPhotoInfo photo = (CommentDetailMainPhotoInfo) response.data;
			owner.photoUrl = photo.getPhotoUrl();
			owner.originalWidth = AppUtils.parseInt(photo.getOriginalWidth());
			owner.originalHeight = AppUtils.parseInt(photo.getOriginalHeight());
			owner.viewCountView.setText(photo.getViewCount() + "次浏览");
			owner.setupMainPhoto();
			break;
		case CommentDetailRequest.COMMIT:
			break;
		case CommentDetailRequest.ADD_COMMENT:
		case CommentDetailRequest.REPLY_COMMENT:
			// ADD_COMMENT uses pendingPhotoComment, REPLY_COMMENT uses pendingReply.
			CommentItem sent = request.type == CommentDetailRequest.ADD_COMMENT ? owner.pendingPhotoComment : owner.pendingReply;
			sent.setCommentId(((CommentItem) response.data).getCommentId());
			owner.commentAdapter.items.add(0, sent);
			owner.commentAdapter.notifyDataSetChanged();
			// A count below zero counts as zero: -1 gives 1, 4 gives 5.
			owner.commentCount = Math.max(owner.commentCount, 0) + 1;
			owner.commentCountView.setText(String.valueOf(owner.commentCount));
			AppUtils.hideLoading();
			break;
		default:
			// 10001 is the first page and clears; any other type here, such as 10002, appends.
			if (request.type == 10001) {
				owner.commentAdapter.items.clear();
			}
			owner.commentAdapter.items.addAll(response.list);
			owner.commentAdapter.notifyDataSetChanged();
			owner.commentCount = response.total;
			owner.commentCountView.setText(String.valueOf(response.total));
			// The next page starts after the loaded items: 20 items sets pageIndex to 20.
			owner.pageIndex = owner.commentAdapter.items.size();
			owner.onCommentsLoaded();
			break;
		}
	}

	private void fail(Object source, String message) {
		int type = ((HttpRequest) source).type;
		owner.showMessage(message);
		// Page loads end the list's loading state; sends hide the loading indicator.
		if (type == 10001 || type == 10002) {
			owner.onCommentsLoaded();
		} else {
			AppUtils.hideLoading();
		}
	}

	@Override
	public void onServerFault(Object source) {
		fail(source, ((HttpRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		fail(source, "网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		fail(source, "数据解析失败");
	}
}
