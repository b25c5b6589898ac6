package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One work shown in a home channel's grid (its id, singer and file address, for its player), and the
 * grouping of works into grid rows.
 */
public class ChannelRow {
	public String workId;
	public int uid;
	public String url;
	public String title;
	public String nickName;
	/** 男 or 女. */
	public String sex;
	public String imageUrl;
	public boolean mv;
	public int count;

	public ChannelRow(JSONObject json) {
		workId = JsonFieldReader.optString(json, "work_id", "");
		uid = JsonFieldReader.optInt(json, "uid", 0);
		url = JsonFieldReader.optString(json, "voice_url", null);
		title = JsonFieldReader.optString(json, "title", "");
		nickName = JsonFieldReader.optString(json, "nickname", "");
		sex = JsonFieldReader.optString(json, "sex", "");
		imageUrl = JsonFieldReader.optString(json, "image_url", null);
		mv = JsonFieldReader.optInt(json, "mv", 0) == 1;
		count = JsonFieldReader.optInt(json, "count", 0);
	}

	/** Rows of one, two, then three works; null when the works don't fill the first two rows. */
	public static ArrayList<ChannelRow[]> toGrid123Rows(List works) {
		if (works == null || works.size() < 2) {
			return null;
		}
		ArrayList<ChannelRow[]> rows = new ArrayList<ChannelRow[]>();
		rows.add(new ChannelRow[] { (ChannelRow) works.get(0) });
		int second = Math.min(3, works.size());
		rows.add(group(works, 1, second));
		rows.addAll(toGrid3Rows(works.subList(second, works.size())));
		return rows;
	}

	/** Rows of three works, the last one holding what is left. */
	public static ArrayList<ChannelRow[]> toGrid3Rows(List works) {
		ArrayList<ChannelRow[]> rows = new ArrayList<ChannelRow[]>();
		for (int i = 0; i < works.size(); i += 3) {
			rows.add(group(works, i, Math.min(i + 3, works.size())));
		}
		return rows;
	}

	private static ChannelRow[] group(List works, int from, int to) {
		ChannelRow[] row = new ChannelRow[to - from];
		for (int i = from; i < to; i++) {
			row[i - from] = (ChannelRow) works.get(i);
		}
		return row;
	}
}
