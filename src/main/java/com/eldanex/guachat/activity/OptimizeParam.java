package com.eldanex.guachat.activity;

import com.eldanex.guachat.bean.AlbumInfo;

import java.io.Serializable;

/**
 * How a recorded song is optimized ("optimize_param"): the album whose photos play with it, the
 * filter, the cover image, the template (its type 2 keeps the recording's cover) and what was
 * recorded (launchType 1: a song, which shows the album choice).
 */
public class OptimizeParam implements Serializable {

	/** The look of the work: type 2 keeps the recording's cover, another takes imagePath. */
	public static class Template implements Serializable {
		private final int type;

		public Template(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}
	}

	public AlbumInfo album;
	public String filter;
	public String imagePath;
	public Template template;
	public int launchType;
}
