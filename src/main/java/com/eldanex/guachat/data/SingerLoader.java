package com.eldanex.guachat.data;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The singers of the singer list, from the app's file assets/singers.txt: one singer a line, the
 * index letter (A-Z, # for others), a blank and the name, in the order of the index.
 */
public final class SingerLoader {
	/** The SideBar's letters, in its order. */
	static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

	private final Context context;
	private ArrayList<String> letters = new ArrayList<String>();
	private ArrayList<String> names = new ArrayList<String>();

	public SingerLoader(Context context) {
		this.context = context;
	}

	/** Reads the file; off the main thread. */
	public void load() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("singers.txt"), "UTF-8"));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				int blank = line.indexOf(' ');
				if (blank > 0) {
					letters.add(line.substring(0, blank));
					names.add(line.substring(blank + 1).trim());
				}
			}
		} finally {
			reader.close();
		}
	}

	public int getCount() {
		return names.size();
	}

	public String getName(int position) {
		return names.get(position);
	}

	public String getLetter(int position) {
		return letters.get(position);
	}

	/** The first singer under the SideBar letter at index, or under the next letter that has one. */
	public int getPosition(int index) {
		for (int i = 0; i < letters.size(); i++) {
			if (LETTERS.indexOf(letters.get(i)) >= index) {
				return i;
			}
		}
		return Math.max(0, letters.size() - 1);
	}

	/** Lets the singers go. */
	public void close() {
		letters = new ArrayList<String>();
		names = new ArrayList<String>();
	}
}
