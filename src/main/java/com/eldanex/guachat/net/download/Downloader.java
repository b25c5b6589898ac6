package com.eldanex.guachat.net.download;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.bean.AudioListItem;
import com.eldanex.guachat.bean.ListResult;
import com.eldanex.guachat.bean.RankingSongs;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.modules.core.http.HttpManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads pages of the accompaniment lists: all accompaniments, the ranking (type 1) or a category's,
 * from the item after lastId or from a position (start), PAGE_SIZE at a time.
 */
public class Downloader {
	public static final int PAGE_SIZE = 20;

	private DownloadListener listener;

	public void setIdsListener(DownloadListener listener) {
		this.listener = listener;
	}

	/** The page of all accompaniments after lastId (0: the first page). */
	public void load(int lastId) {
		request(0, 0, lastId, 0);
	}

	/** The page of the ranking (type 1) or of the category after lastId. */
	public void load(int type, int categoryId, int lastId) {
		request(type == 1 ? 1 : 2, categoryId, lastId, 0);
	}

	/** The page of the category from position start. */
	public void requestList(long categoryId, int start) {
		request(2, categoryId, 0, start);
	}

	/** Drops the answers of the requests not yet answered. */
	public void cancel() {
		HttpManager.getInstance().cancelRequests(toString());
	}

	private void request(final int type, long categoryId, int lastId, int start) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("type", String.valueOf(type));
		params.put("category_id", String.valueOf(categoryId));
		params.put("last_id", String.valueOf(lastId));
		params.put("start", String.valueOf(start));
		params.put("size", String.valueOf(PAGE_SIZE));
		HttpManager.getInstance().post(toString(), AppConfig.hallUrl + "/song/list.do", params, new HttpManager.Callback() {
			@Override
			public void onSuccess(String body) {
				if (listener == null) {
					return;
				}
				try {
					JSONObject json = new JSONObject(body);
					if (json.optInt("ret", -1) != 0) {
						listener.onErrorMessage(json.optString("msg", null));
						return;
					}
					int begin = json.optInt("start");
					int total = json.optInt("total");
					ListResult<SongInfo> result = type == 1 ? new RankingSongs(begin, total) : new AudioListItem(begin, total);
					JSONArray list = json.getJSONArray("list");
					for (int i = 0; i < list.length(); i++) {
						result.getList().add(new SongInfo(list.getJSONObject(i)));
					}
					listener.onDataLoaded(result);
				} catch (JSONException e) {
					listener.onDataLoaded(null);
				}
			}

			@Override
			public void onFailure(int code, String message) {
				if (listener != null) {
					listener.onNetworkError();
				}
			}
		});
	}
}
