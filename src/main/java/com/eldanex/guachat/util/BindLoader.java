package com.eldanex.guachat.util;

import android.app.Activity;

import com.eldanex.guachat.bean.BindInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.BindListRequest;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.core.http.HttpManager;
import com.eldanex.modules.util.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Fetches the two icons (colour and black) of each third-party platform into the image cache
 * folder, where the bind screen's rows find them when they are next drawn; icons already there are
 * not fetched again. The platforms and their icon addresses come from the bind list.
 */
public final class BindLoader {

	public void load(Activity activity) {
		BindListRequest request = new BindListRequest(activity.toString());
		request.setHttpListener(new HttpListener() {
			@Override
			public void onServerSuccessfully(Object source) {
				final ArrayList<String> urls = new ArrayList<String>();
				for (Object item : ((BindListRequest) source).response.list) {
					BindInfo bind = (BindInfo) item;
					if (bind.getThirdIcon() != null) {
						urls.add(bind.getColorIconPath());
						urls.add(bind.getBlackIconPath());
					}
				}
				new Thread(new Runnable() {
					@Override
					public void run() {
						for (String url : urls) {
							fetch(url);
						}
					}
				}).start();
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
		});
		request.requestBindList();
	}

	static void fetch(String url) {
		File file = new File(StorageManager.getInstance().getImageCacheDir() + RemoteImageView.toCacheKey(url));
		if (file.exists()) {
			return;
		}
		InputStream in = null;
		OutputStream out = null;
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(HttpManager.resolve(url)).openConnection();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return;
			}
			in = connection.getInputStream();
			File part = new File(file.getPath() + ".part");
			out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			part.renameTo(file);
		} catch (IOException e) {
			// the list keeps the bundled icon
		} finally {
			Closeables.closeQuietly(in);
			Closeables.closeQuietly(out);
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
