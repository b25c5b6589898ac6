/*
 * Binds AccompanyInfo rows and, as a DownloadListener, keeps them in step with the download
 * service. Status and progress callbacks find the row by download id, update or remove it, and
 * redraw the list. A non-null selection list puts every row into editing mode: the checkbox shows
 * and the row loses its own click. Outside editing, a row tap acts on the item's status code.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.MVRecordActivity;
import com.eldanex.guachat.activity.MusicRecordActivity;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.bean.LaunchRecordParam;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.net.download.list.DownloadListener;
import com.eldanex.guachat.net.download.list.DownloadService;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MenuDialog;
import com.eldanex.modules.widget.BaseListAdapter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * The rows of the selected songs: song, singer and where its download is. A tap stops a download
 * under way or waiting and starts a stopped one again; on a downloaded one the user picks a song or an
 * MV to record to it. With a selection set (editing), each row has a box whose tag is its song.
 */
public class AccompanyAdapter extends BaseListAdapter<AccompanyInfo> implements DownloadListener {
	/**
	 * A non-null value means editing mode. contains() on this list decides each box's checked
	 * state, so rows are matched by AccompanyInfo's equals.
	 */
	private ArrayList<AccompanyInfo> selected;
	private CompoundButton.OnCheckedChangeListener checkedListener;

	public AccompanyAdapter(Context context) {
		super(context);
	}

	public void setSelectedArray(ArrayList<AccompanyInfo> selected) {
		this.selected = selected;
	}

	public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
		checkedListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_local, parent, false);
		}
		final AccompanyInfo info = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(info.songName);
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(info.singerName);
		((TextView) convertView.findViewById(R.id.item_state)).setText(AccompanyListAdapter.statusText(context, info));
		CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox);
		// The listener is detached before setChecked. Otherwise, on a recycled view, setting the
		// new row's checked state would reach the listener as if the user had changed it.
		box.setOnCheckedChangeListener(null);
		box.setVisibility(selected == null ? View.GONE : View.VISIBLE);
		box.setTag(info);
		box.setChecked(selected != null && selected.contains(info));
		box.setOnCheckedChangeListener(checkedListener);
		// In editing mode the row gets no click listener, so only the checkbox responds to taps.
		convertView.setOnClickListener(selected != null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadService service = GuaGuaApplication.getInstance().getMusicManager();
				// Status codes other than 0, 1, 2 and 20 fall through and do nothing.
				if (info.status == 0) {
					service.startDownload(info);
				} else if (info.status == 1 || info.status == 2) {
					service.cancelTask(info);
				} else if (info.status == 20) {
					sing(info);
				}
			}
		});
		return convertView;
	}

	/** The recording screens' launch_record_param of the downloaded song, for the one the user picks. */
	private void sing(AccompanyInfo info) {
		final LaunchRecordParam param = new LaunchRecordParam();
		param.filePath = AccompanyManager.getFilePath(info);
		param.lyricPath = AccompanyManager.getLyricPath(info);
		try {
			param.lyric = AppUtils.readStream(new FileInputStream(param.lyricPath));
		} catch (IOException e) {
			// sung without lyrics
		}
		param.title = info.songName;
		param.songName = info.songName;
		param.beatId = String.valueOf(info.songId);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View item) {
				// The listener casts the clicked menu item's tag to the screen's class, so one
				// listener serves both items, and both launch with the same param.
				context.startActivity(new Intent(context, (Class<?>) item.getTag()).putExtra("launch_record_param", param));
			}
		};
		MenuDialog menu = new MenuDialog(context);
		menu.addItem(context.getText(R.string.works_music), MusicRecordActivity.class, listener);
		menu.addItem(context.getText(R.string.works_mv), MVRecordActivity.class, listener);
		menu.show();
	}

	/**
	 * Linear search by download id in which the first match wins. It returns null when the id is
	 * not in the list.
	 */
	private AccompanyInfo find(int downloadId) {
		for (AccompanyInfo info : items) {
			if (info.id == downloadId) {
				return info;
			}
		}
		return null;
	}

	@Override
	public void onStatusChanged(int downloadId, int status) {
		AccompanyInfo info = find(downloadId);
		if (info != null) {
			// Status 30 takes the row out of the list; any other status is stored on the item. An
			// unknown download id changes nothing and triggers no redraw.
			if (status == 30) {
				items.remove(info);
			} else {
				info.status = status;
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public void onProgressChanged(int downloadId, float progress) {
		AccompanyInfo info = find(downloadId);
		if (info != null) {
			// Progress is stored as given, and the whole list is redrawn on every call.
			info.progress = progress;
			notifyDataSetChanged();
		}
	}
}
