package com.eldanex.guachat.bean;

import android.os.Parcel;
import android.os.Parcelable;

/** A song of the accompaniment library: its id and name. */
public class SongInfo implements Parcelable {
	private long songId;
	private String songName;

	public SongInfo(long songId, String songName) {
		this.songId = songId;
		this.songName = songName;
	}

	public long getSongId() {
		return songId;
	}

	public String getSongName() {
		return songName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeLong(songId);
		out.writeString(songName);
	}

	public static final Parcelable.Creator<SongInfo> CREATOR = new Parcelable.Creator<SongInfo>() {
		@Override
		public SongInfo createFromParcel(Parcel in) {
			return new SongInfo(in.readLong(), in.readString());
		}

		@Override
		public SongInfo[] newArray(int size) {
			return new SongInfo[size];
		}
	};
}
