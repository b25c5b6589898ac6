/*
 * Shows one album cell by inflating R.layout.album_item into itself, then keeps the icon, name,
 * photo count and image frame as public fields for the code that fills the cell.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

public class AlbumGrid extends LinearLayout {

	public TextView albumNameView;
	public TextView photoCountView;
	public RemoteImageView albumIcon;
	public FrameLayout imageLayout;

	public AlbumGrid(Context context) {
		super(context);
		initViews();
	}

	public AlbumGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	/**
	 * Both constructors call this, so the fields are set as soon as the view exists; any id
	 * missing from the layout leaves its field null.
	 */
	private void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.album_item, this);
		albumIcon = (RemoteImageView) findViewById(R.id.albumIcon);
		albumNameView = (TextView) findViewById(R.id.txtAlbumName);
		photoCountView = (TextView) findViewById(R.id.txtPhotoCount);
		imageLayout = (FrameLayout)  findViewById(R.id.imageLayout);
	}
}
