package com.eldanex.guachat.util;

import com.eldanex.guachat.bean.LyricLine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics ("[mm:ss.xx]text", a line may carry several times; tags such as [ti:] are
 * skipped) into their lines in time order. Each line ends where the next begins; the last lasts
 * five seconds.
 */
public final class LyricParser {

	private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

	/** The lines of the LRC text, or of the LRC file it names. */
	public static LinkedList<LyricLine> parse(String lyric) {
		LinkedList<LyricLine> lines = new LinkedList<LyricLine>();
		if (lyric == null) {
			return lines;
		}
		File file = new File(lyric);
		if (lyric.indexOf('[') < 0 && file.isFile()) {
			try {
				lyric = AppUtils.readStream(new FileInputStream(file));
			} catch (IOException e) {
				return lines;
			}
			if (lyric == null) {
				return lines;
			}
		}
		for (String row : lyric.split("\r?\n")) {
			Matcher matcher = TIME.matcher(row);
			int end = 0;
			LinkedList<Integer> times = new LinkedList<Integer>();
			while (matcher.find() && matcher.start() == end) {
				int millis = Integer.parseInt(matcher.group(1)) * 60000 + Integer.parseInt(matcher.group(2)) * 1000;
				String fraction = matcher.group(3);
				if (fraction != null) {
					millis += Integer.parseInt((fraction + "00").substring(0, 3));
				}
				times.add(millis);
				end = matcher.end();
			}
			for (Integer time : times) {
				lines.add(new LyricLine(time, row.substring(end).trim()));
			}
		}
		Collections.sort(lines, new Comparator<LyricLine>() {
			@Override
			public int compare(LyricLine a, LyricLine b) {
				return a.startTime - b.startTime;
			}
		});
		for (int i = 0; i < lines.size(); i++) {
			LyricLine line = lines.get(i);
			line.endTime = i + 1 < lines.size() ? lines.get(i + 1).startTime : line.startTime + 5000;
		}
		return lines;
	}
}
