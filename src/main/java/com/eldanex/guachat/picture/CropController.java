package com.eldanex.guachat.picture;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.ModifyInfoRequest;

import java.io.IOException;
import java.io.Serializable;

/**
 * What the crop screen does with the saved crop (handed to it as the "controller" extra, or this
 * one): the picture becomes the logged-in user's head picture; once the server has it, the screen
 * closes with the file as "dataPath". A refusal is shown and the user may crop again.
 */
public class CropController implements Serializable {
	private transient CropImageActivity activity;
	private transient Handler handler;

	public void setActivity(CropImageActivity activity) {
		this.activity = activity;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void onImageSaved(final String path) {
		final CropImageActivity screen = activity;
		ModifyInfoRequest request = new ModifyInfoRequest(screen.toString());
		request.setHttpListener(new HttpListener() {
			@Override
			public void onServerSuccessfully(Object source) {
				screen.setResult(Activity.RESULT_OK, new Intent().putExtra("dataPath", path));
				screen.finish();
			}

			@Override
			public void onServerFault(Object source) {
				refused(((ModifyInfoRequest) source).response.message);
			}

			@Override
			public void doConnectError(int errCode, String errMsg, Object source) {
				refused("网络连接失败，请检查网络设置");
			}

			@Override
			public void doParserError(int errCode, String errMsg, Object source) {
				refused("数据解析失败");
			}

			private void refused(String message) {
				Toast.makeText(screen, message, Toast.LENGTH_SHORT).show();
				screen.resetCropFlag();
			}
		});
		try {
			request.uploadHead(path);
		} catch (IOException e) {
			Toast.makeText(screen, e.getMessage(), Toast.LENGTH_SHORT).show();
			screen.resetCropFlag();
		}
	}
}
