package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

/**
 * Saves the logged-in user's profile (501) or head picture (502, the file as the Base64 form field
 * "file"); the answer's data is the saved UserDetail.
 */
public class ModifyInfoRequest extends HttpRequest {

	public ModifyInfoRequest(String tag) {
		super(tag);
	}

	/**
	 * birthday as yyyyMMdd; location as "province|city", null to keep the one saved.
	 */
	public void modifyInfo(String birthday, String location, String signature, String nickname, String sex) {
		Map<String, String> params = sessionParams("birthday", birthday, "signature", signature,
				"nickname", nickname, "sex", sex);
		if (location != null) {
			params.put("location", location);
		}
		post(501, AppConfig.hallUrl + "/user/modifyprofile.do", params);
	}

	public void uploadHead(String imagePath) throws IOException {
		post(502, AppConfig.hallUrl + "/user/uploadhead.do", sessionParams("file", readBase64(imagePath)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		response.data = new UserDetail(json.getJSONObject("user"));
	}
}
