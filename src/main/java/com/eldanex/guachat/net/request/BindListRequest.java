/*
 * Posts two session calls to the hall server and parses their JSON answers into the HttpResponse,
 * branching on the type given to post. requestBindList and load send the same call (801), which
 * fills response.list with one BindInfo per "list" entry; requestUnbind (802) puts the unbound tid
 * in response.data.
 */
package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.BindInfo;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The third-party platforms and whether the logged-in user's account is bound to each (801, list
 * of BindInfo, invalid "0" when bound); unbinding one (802, data: its tid).
 */
public class BindListRequest extends HttpRequest {

	public BindListRequest(String tag) {
		super(tag);
	}

	public void requestBindList() {
		post(801, AppConfig.hallUrl + "/user/bindlist.do", sessionParams());
	}

	public void load() {
		post(801, AppConfig.hallUrl + "/user/bindlist.do", sessionParams());
	}

	public void requestUnbind(int tid) {
		post(802, AppConfig.hallUrl + "/user/unbind.do", sessionParams("tid", String.valueOf(tid)));
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		// 802 returns early, so its answer needs no "list" array; any other type is read as the
		// bind list.
		if (type == 802) {
			response.data = Integer.valueOf(json.getInt("tid"));
			return;
		}
		JSONArray binds = json.getJSONArray("list");
		for (int i = 0; i < binds.length(); i++) {
			JSONObject item = binds.getJSONObject(i);
			BindInfo bind = new BindInfo();
			bind.setThirdId(item.getString("tid"));
			bind.setThirdName(item.getString("name"));
			// Only icon is optional (null when absent); a missing tid, name or invalid throws
			// JSONException and ends the parse.
			bind.setThirdIcon(item.optString("icon", null));
			bind.setInvalid(item.getString("invalid"));
			response.list.add(bind);
		}
	}
}
