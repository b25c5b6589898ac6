package com.eldanex.guachat.activity.personal;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Base64;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.core.http.HttpManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a new captcha for RegisterActivity: its id and token, which the registration sends
 * back, and its picture, shown on the captcha image. Clears the screen's registering flag when
 * done, so that another captcha can be asked for.
 */
final class CaptchaTask extends AsyncTask<Void, Void, Object[]> {
	private final RegisterActivity owner;

	CaptchaTask(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	protected Object[] doInBackground(Void... unused) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(
					HttpManager.resolve(AppConfig.hallUrl + "/user/captcha.do")).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			InputStream in = connection.getInputStream();
			String body = AppUtils.readStream(in);
			in.close();
			if (body == null) {
				return null;
			}
			JSONObject json = new JSONObject(body);
			byte[] image = Base64.decode(json.getString("image"), Base64.DEFAULT);
			return new Object[] { json.getString("captcha_id"), json.getString("captcha_token"),
					BitmapFactory.decodeByteArray(image, 0, image.length) };
		} catch (IOException e) {
			return null;
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(Object[] captcha) {
		owner.registering = false;
		if (captcha == null) {
			owner.showMessage("验证码获取失败，请点击图片重试");
			return;
		}
		owner.captchaId = (String) captcha[0];
		owner.captchaToken = (String) captcha[1];
		owner.verifyImage.setImageBitmap((Bitmap) captcha[2]);
	}
}
