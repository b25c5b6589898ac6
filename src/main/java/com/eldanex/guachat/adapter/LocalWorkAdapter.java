/*
 * Binds each `LocalWork` to `list_item_local`, with `selected` switching between two modes. When
 * `selected` is null, checkboxes are hidden and a row tap opens a player chosen by whether the
 * work has a video path. When it is non-null, every row shows a checkbox reporting to the caller's
 * listener, and row taps are cleared. Neither setter redraws, so callers refresh the list after
 * changing the mode.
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

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.LocalWorkPlayActivity;
import com.eldanex.guachat.activity.MusicPreViewActivity;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;

/**
 * The rows of my works: name, when it was saved and whether it is uploaded; a tap plays the work (an MV
 * in LocalWorkPlayActivity, a song in MusicPreViewActivity). With a selection set (editing), each row
 * has a box whose tag is its work.
 */
public class LocalWorkAdapter extends BaseListAdapter<LocalWork> {
	/**
	 * The adapter only reads this list; the checked-change listener's owner is the one that adds
	 * or removes works.
	 */
	private ArrayList<LocalWork> selected;
	private CompoundButton.OnCheckedChangeListener checkedListener;

	public LocalWorkAdapter(Context context) {
		super(context);
	}

	/**
	 * Passing null leaves edit mode, and a list enters it.
	 */
	public void setSelectedArray(ArrayList<LocalWork> selected) {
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
		final LocalWork work = items.get(position);
		((TextView) convertView.findViewById(R.id.item_title)).setText(work.name);
		((TextView) convertView.findViewById(R.id.item_subtitle)).setText(AppUtils.formatTime(work.time));
		((TextView) convertView.findViewById(R.id.item_state)).setText(work.status == 2 ? R.string.work_uploaded : R.string.work_local);
		CheckBox box = (CheckBox) convertView.findViewById(R.id.checkbox);
		// The listener is removed before `setChecked`, so restoring a reused box's state does not
		// report a change for the wrong work.
		box.setOnCheckedChangeListener(null);
		box.setVisibility(selected == null ? View.GONE : View.VISIBLE);
		// The tag tells the single shared listener which work the toggled box belongs to.
		box.setTag(work);
		// The checked state comes from `selected.contains`, which compares with
		// `LocalWork.equals`.
		box.setChecked(selected != null && selected.contains(work));
		box.setOnCheckedChangeListener(checkedListener);
		// In edit mode the row click is cleared, so only the box reacts.
		convertView.setOnClickListener(selected != null ? null : new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A non-null `videoPath` opens `LocalWorkPlayActivity`, otherwise
				// `MusicPreViewActivity`. Both get a type of 2 and the work itself as the "param"
				// extra.
				context.startActivity(new Intent(context, work.videoPath != null ? LocalWorkPlayActivity.class
						: MusicPreViewActivity.class).putExtra("type", 2).putExtra("param", work));
			}
		});
		return convertView;
	}
}
