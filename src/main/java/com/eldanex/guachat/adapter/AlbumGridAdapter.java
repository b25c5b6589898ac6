package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.widget.AlbumGrid;
import com.eldanex.modules.widget.BaseListAdapter;

/**
 * The album list's rows, three albums a row (AlbumInfo.toRows): each album's cover, name and number
 * of photos. A touch on an album notes its column (selectedColumn) before the list hands the row's
 * click on, so the screen knows which album of the row was chosen.
 */
public class AlbumGridAdapter extends BaseListAdapter<AlbumInfo[]> {
	public int selectedColumn;

	private final View.OnTouchListener columnListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				selectedColumn = (Integer) v.getTag();
			}
			return false;
		}
	};

	public AlbumGridAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.HORIZONTAL);
			for (int i = 0; i < 3; i++) {
				AlbumGrid cell = new AlbumGrid(context);
				cell.setTag(i);
				cell.setOnTouchListener(columnListener);
				row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		AlbumInfo[] albums = items.get(position);
		for (int i = 0; i < 3; i++) {
			AlbumGrid cell = (AlbumGrid) row.getChildAt(i);
			AlbumInfo album = albums[i];
			cell.setVisibility(album == null ? View.INVISIBLE : View.VISIBLE);
			if (album != null) {
				cell.albumNameView.setText(album.getName());
				cell.photoCountView.setText(context.getString(R.string.album_photo_count, album.getPhotoCount()));
				cell.albumIcon.setImageResource(R.drawable.album_cover);
			}
		}
		return row;
	}
}
