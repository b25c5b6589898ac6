package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.model.UpdateInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The update check: asks the server whether a newer version than this one (the common "version"
 * parameter) is out. The answer's data is an UpdateInfo, with a new version only when there is one.
 */
public class RecommendRequest extends HttpRequest {

	public RecommendRequest(String tag) {
		super(tag);
	}

	public void request() {
		post(1, AppConfig.hallUrl + "/system/checkversion.do", params("platform", "android"));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		UpdateInfo info = new UpdateInfo();
		JSONObject update = json.optJSONObject("update");
		if (update != null) {
			info.setNewVersion(update.getString("version"));
			info.setUrl(update.optString("url"));
			info.setDesc(update.optString("desc"));
			info.setForceUpdate(update.optInt("force") == 1);
			info.setPlatform("android");
		}
		response.data = info;
	}
}
