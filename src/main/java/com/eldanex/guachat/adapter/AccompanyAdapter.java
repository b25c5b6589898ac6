package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.net.download.list.DownloadListener;
import com.eldanex.guachat.net.download.list.DownloadService;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/**
 * The rows of the selected songs: song, singer and where its download is. A tap stops a download
 * under way or waiting and starts a stopped one again. With a selection set (editing), each row has
 * a box whose tag is its song.
 */
public class AccompanyAdapter extends BaseListAdapter<AccompanyInfo> implements DownloadListener {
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
		box.setOnCheckedChangeListener(null);
		box.setVisibility(selected == null ? View.GONE : View.VISIBLE);
		box.setTag(info);
		box.setChecked(selected != null && selected.contains(info));
		box.setOnCheckedChangeListener(checkedListener);
		convertView.setOnClickListener(selected != null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DownloadService service = GuaGuaApplication.getInstance().getMusicManager();
				if (info.status == 0) {
					service.startDownload(info);
				} else if (info.status == 1 || info.status == 2) {
					service.cancelTask(info);
				}
			}
		});
		return convertView;
	}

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
			info.progress = progress;
			notifyDataSetChanged();
		}
	}
}
