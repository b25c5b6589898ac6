package com.eldanex.guachat.bean;

import com.eldanex.guachat.data.json.JsonFieldReader;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A user's photo album: its id, name and number of photos. */
public class AlbumInfo implements Serializable {
	private int albumId;
	private String name;
	private int photoCount;

	public AlbumInfo() {
	}

	public AlbumInfo(JSONObject json) {
		albumId = json.optInt("album_id");
		name = JsonFieldReader.optString(json, "name", "");
		photoCount = json.optInt("photo_count");
	}

	public int getAlbumId() {
		return albumId;
	}

	public int getId() {
		return albumId;
	}

	public void setAlbumId(int albumId) {
		this.albumId = albumId;
	}

	public String getName() {
		return name;
	}

	public void setAblumName(String name) {
		this.name = name;
	}

	public int getPhotoCount() {
		return photoCount;
	}

	/** The albums of a list (an answer's data), three a row; the last row's free places are null. */
	public static ArrayList<AlbumInfo[]> toRows(Object albums) {
		ArrayList<AlbumInfo[]> rows = new ArrayList<AlbumInfo[]>();
		List<?> list = (List<?>) albums;
		for (int i = 0; i < list.size(); i += 3) {
			AlbumInfo[] row = new AlbumInfo[3];
			for (int j = 0; j < 3 && i + j < list.size(); j++) {
				row[j] = (AlbumInfo) list.get(i + j);
			}
			rows.add(row);
		}
		return rows;
	}
}
