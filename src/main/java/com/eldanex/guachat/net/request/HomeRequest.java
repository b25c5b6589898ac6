package com.eldanex.guachat.net.request;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.ChannelInfo;
import com.eldanex.guachat.bean.ChannelRow;
import com.eldanex.guachat.net.http.HttpRequest;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.modules.core.http.CacheManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home tab's channels (response list of ChannelInfo) and a channel's works (response list of
 * ChannelRow, paged). The channel list and each channel's first page are kept in the cache, with
 * the time they came, so that the tab can show them before the fresh ones.
 */
public class HomeRequest extends HttpRequest {

	public static final int CHANNELS = 1;
	public static final int FIRST_PAGE = 10001;
	public static final int NEXT_PAGE = 10002;
	public static final int PAGE_SIZE = 12;
	static final String CHANNELS_URL = AppConfig.hallUrl + "/home/channels.do";
	static final String CHANNEL_URL = AppConfig.hallUrl + "/home/channel.do";

	private int channelId;

	public HomeRequest(String tag) {
		super(tag);
	}

	public void request() {
		post(CHANNELS, CHANNELS_URL, params());
	}

	/** The channel list as last received, unless it came before updateTime (ms); else null. */
	public HttpResponse getCached(long updateTime) {
		return cached(CHANNELS, CHANNELS_URL, updateTime);
	}

	/** type FIRST_PAGE (page 0) or NEXT_PAGE. */
	public void requestPage(int type, int channelId, int page) {
		this.channelId = channelId;
		post(type, CHANNEL_URL, params("id", String.valueOf(channelId), "page", String.valueOf(page),
				"size", String.valueOf(PAGE_SIZE)));
	}

	/** The channel's first page as last received, or null. */
	public HttpResponse getCachedPage(int channelId) {
		this.channelId = channelId;
		return cached(FIRST_PAGE, pageKey(), 0);
	}

	private String pageKey() {
		return CHANNEL_URL + "?id=" + channelId;
	}

	private HttpResponse cached(int callType, String key, long updateTime) {
		String text = CacheManager.getInstance().load(key);
		if (text == null) {
			return null;
		}
		HttpResponse answer = new HttpResponse();
		try {
			JSONObject json = new JSONObject(text);
			if (json.optLong("cached_at") < updateTime) {
				return null;
			}
			read(callType, json, answer);
		} catch (JSONException e) {
			return null;
		}
		answer.request = this;
		type = callType;
		response = answer;
		return answer;
	}

	@Override
	protected void parse(int type, JSONObject json, HttpResponse response) throws JSONException {
		read(type, json, response);
		if (type == CHANNELS || type == FIRST_PAGE) {
			json.put("cached_at", System.currentTimeMillis());
			CacheManager.getInstance().save(type == CHANNELS ? CHANNELS_URL : pageKey(), json.toString());
		}
	}

	private static void read(int type, JSONObject json, HttpResponse response) throws JSONException {
		JSONArray items = json.getJSONArray("list");
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			response.list.add(type == CHANNELS ? new ChannelInfo(item) : new ChannelRow(item));
		}
		response.setPaging(json.optInt("page"), json.optInt("page_count"), json.optInt("total"), json.optInt("page") * PAGE_SIZE);
	}
}
