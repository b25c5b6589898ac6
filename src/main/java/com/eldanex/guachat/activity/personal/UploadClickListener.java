/*
 * Acts both as the upload screen's click handler and as the listener of the upload request it
 * starts, so the same object receives that request's outcome. Clicks on anything other than the
 * two title buttons toggle the album list dialog. An upload first requires an album, then sends
 * the picture path with the album id. The progress bar stays visible until one of the four
 * outcomes hides it.
 */
package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.AlbumHttpRequest;

import java.io.IOException;

/**
 * The upload screen's buttons: back leaves; the album row opens or closes the album list; confirm
 * uploads the picture into the chosen album (one is needed), tells the album pages
 * (albumphotolist_flash) and hands the new photo back ("photo"). A refusal is shown as a message.
 */
final class UploadClickListener extends HttpListener implements View.OnClickListener {
	private final UploadImageActivity owner;

	UploadClickListener(UploadImageActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			owner.finish();
			break;
		case R.id.title_button_right:
			upload();
			break;
		default:
			if (owner.albumListDialog.isShowing()) {
				owner.albumListDialog.hide();
			} else {
				owner.albumListDialog.show();
			}
			break;
		}
	}

	private void upload() {
		if (owner.albumInfo == null) {
			Toast.makeText(owner, "请选择相册", Toast.LENGTH_SHORT).show();
			return;
		}
		// A new request is made for each upload, tagged with the activity's toString().
		AlbumHttpRequest request = new AlbumHttpRequest(owner.toString());
		request.setHttpListener(this);
		try {
			// The progress bar is shown only after uploadPhoto returns without an IOException. A
			// picture that can't be read therefore never leaves it spinning, and the toast reports
			// the invalid photo instead.
			request.uploadPhoto(owner.albumInfo.getAlbumId(), owner.imagePath);
			owner.progressBar.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			Toast.makeText(owner, R.string.selectphoto_notvalid, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onServerSuccessfully(Object source) {
		owner.progressBar.setVisibility(View.GONE);
		owner.sendBroadcast(new Intent("albumphotolist_flash"));
		PhotoInfo photo = (PhotoInfo) ((AlbumHttpRequest) source).response.data;
		owner.setResult(Activity.RESULT_OK, new Intent().putExtra("photo", photo));
		owner.finish();
	}

	private void failed(String message) {
		owner.progressBar.setVisibility(View.GONE);
		Toast.makeText(owner, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onServerFault(Object source) {
		failed(((AlbumHttpRequest) source).response.message);
	}

	@Override
	public void doConnectError(int errCode, String errMsg, Object source) {
		failed("网络连接失败，请检查网络设置");
	}

	@Override
	public void doParserError(int errCode, String errMsg, Object source) {
		failed("数据解析失败");
	}
}
