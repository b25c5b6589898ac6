/*
 * Binds song rows to a download button whose state comes from `chosen`, a map filled from
 * `AccompanyManager.getSelectedSongs` at construction and keyed by song id. As a
 * `DownloadListener`, the adapter gets status and progress callbacks keyed by download id. It
 * finds the matching entry by scanning the map's values, updates it and calls
 * `notifyDataSetChanged` so that `getView` redraws the button text. A callback for an unknown
 * download id reloads the whole map, so an entry created after construction is picked up on its
 * first status change.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.net.download.list.DownloadListener;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The rows of an accompaniment list: song, singer and a download button, which chooses the song
 * (the DownloadService downloads it); a chosen song's button shows its download instead.
 */
public class AccompanyListAdapter extends BaseListAdapter<SongInfo> implements DownloadListener {
	/** The chosen accompaniments by song id. */
	private final HashMap<Integer, AccompanyInfo> chosen = new HashMap<Integer, AccompanyInfo>();

	public AccompanyListAdapter(Context context, ArrayList<SongInfo> songs, ListView listView) {
		super(context);
		setList(songs);
		setListView(listView);
		if (context instanceof Activity) {
			// The empty view is looked up in the activity's own layout, so it is set only when the
			// context is an `Activity`.
			listView.setEmptyView(((Activity) context).findViewById(R.id.empty_page));
		}
		loadChosen();
	}

	/**
	 * Clearing first drops songs that are no longer selected. If two entries share a `songId`, the
	 * later one wins.
	 */
	private void loadChosen() {
		chosen.clear();
		for (AccompanyInfo info : AccompanyManager.getSelectedSongs(null)) {
			chosen.put(info.songId, info);
		}
	}

	/**
	 * This is a linear scan because the map is keyed by song id, not download id. It returns null
	 * when no chosen song has this download id.
	 */
	private AccompanyInfo findChosen(int downloadId) {
		for (AccompanyInfo info : chosen.values()) {
			if (info.id == downloadId) {
				return info;
			}
		}
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_accompany, parent, false);
		}
		final SongInfo song = items.get(position);
		((TextView) convertView.findViewById(R.id.song_name)).setText(song.getSongName());
		((TextView) convertView.findViewById(R.id.singer_name)).setText(song.getSingerName());
		// The rank column is hidden in this list.
		convertView.findViewById(R.id.song_rank).setVisibility(View.GONE);
		Button button = (Button) convertView.findViewById(R.id.btn_download);
		AccompanyInfo info = chosen.get(song.getSongId());
		// A chosen song's button is disabled, so `addSong` can only be reached for songs without
		// an entry.
		button.setEnabled(info == null);
		// A chosen song shows `statusText` instead of the download label. For example, status 1
		// with progress 42.7 shows "42%".
		button.setText(info == null ? context.getString(R.string.download) : statusText(context, info));
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuaGuaApplication.getInstance().getMusicManager().addSong(song);
			}
		});
		return convertView;
	}

	/** What a chosen song's download is at: its percent, waiting, stopped or done. */
	static String statusText(Context context, AccompanyInfo info) {
		switch (info.status) {
			case 1:
				// The cast truncates, so 99.9 shows as "99%".
				return (int) info.progress + "%";
			case 2:
				return context.getString(R.string.download_waiting);
			case 20:
				return context.getString(R.string.download_done);
			default:
				return context.getString(R.string.download_stopped);
		}
	}

	@Override
	public void onStatusChanged(int downloadId, int status) {
		AccompanyInfo info = findChosen(downloadId);
		if (info == null) {
			loadChosen();
		} else if (status == 30) {
			chosen.remove(info.songId);
		} else {
			info.status = status;
		}
		// The list is redrawn after every status callback, including unknown ids, because the
		// reload may have changed the map.
		notifyDataSetChanged();
	}

	@Override
	public void onProgressChanged(int downloadId, float progress) {
		AccompanyInfo info = findChosen(downloadId);
		// Progress for a download id not in the map neither reloads nor redraws.
		if (info != null) {
			info.progress = progress;
			notifyDataSetChanged();
		}
	}
}
