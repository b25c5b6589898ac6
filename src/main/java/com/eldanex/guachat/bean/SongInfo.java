/*
 * Reads an accompaniment's fields from a server JSON object or from a Parcel, and writes them back
 * to a Parcel so it can pass between Android components. The JSON constructor uses the opt
 * getters, so a missing key gives 0, an empty string, or "mp3" for the extension. CREATOR hands
 * the Parcel constructor to the platform, and writeToParcel is its counterpart.
 */
package com.eldanex.guachat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * An accompaniment that the server offers: its list id (paging goes by the last one), the ids of
 * its audio and lyric files, the song and the singer, the audio's extension, size in bytes and
 * length in milliseconds.
 */
public class SongInfo implements Parcelable {
	private int id;
	private int songId;
	private int lyricId;
	private String songName;
	private String singerName;
	private String extName;
	private long totalBytes;
	private int length;

	public SongInfo(JSONObject json) {
		id = json.optInt("id");
		songId = json.optInt("song_id");
		lyricId = json.optInt("lyric_id");
		// Without a fallback, optString returns an empty string, not null, for a missing key.
		songName = json.optString("song_name");
		singerName = json.optString("singer_name");
		extName = json.optString("ext_name", "mp3");
		totalBytes = json.optLong("total_bytes");
		length = json.optInt("length");
	}

	/**
	 * Reads in exactly the order writeToParcel writes: three ints, three strings, a long, an int;
	 * a new field must go at the same place in both.
	 */
	SongInfo(Parcel in) {
		id = in.readInt();
		songId = in.readInt();
		lyricId = in.readInt();
		songName = in.readString();
		singerName = in.readString();
		extName = in.readString();
		totalBytes = in.readLong();
		length = in.readInt();
	}

	public int getId() {
		return id;
	}

	public int getSongId() {
		return songId;
	}

	public int getLyricId() {
		return lyricId;
	}

	public String getSongName() {
		return songName;
	}

	public String getSingerName() {
		return singerName;
	}

	public String getExtName() {
		return extName;
	}

	public long getTotalBytes() {
		return totalBytes;
	}

	public int getLength() {
		return length;
	}

	@Override
	public int describeContents() {
		// 0 says no file descriptors are among the written values.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(songId);
		out.writeInt(lyricId);
		out.writeString(songName);
		out.writeString(singerName);
		out.writeString(extName);
		out.writeLong(totalBytes);
		out.writeInt(length);
	}

	public static final Parcelable.Creator<SongInfo> CREATOR = new Parcelable.Creator<SongInfo>() {
		@Override
		public SongInfo createFromParcel(Parcel in) {
			return new SongInfo(in);
		}

		@Override
		public SongInfo[] newArray(int size) {
			// The slots of the new array start out null.
			return new SongInfo[size];
		}
	};
}
