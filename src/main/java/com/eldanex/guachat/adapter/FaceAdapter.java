/*
 * Feeds the face picker grid, where each string in the list is a face code shown as text via
 * FaceViewPager.getFaceText. The code "20080" instead shows the delete layout. Each holder owns
 * one FaceClickListener, and getView writes the code it binds into that listener, so a tap edits
 * the attached EditText with the face that row now shows.
 */
package com.eldanex.guachat.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.widget.FaceViewPager;
import com.eldanex.modules.widget.BaseListAdapter;

public final class FaceAdapter extends BaseListAdapter<String> {

	/**
	 * The field that FaceClickListener edits; when it is null, taps do nothing.
	 */
	EditText editText;
	
	int repeatCount;

	public FaceAdapter(Context context, EditText editText) {
		super(context);
		this.editText = editText;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		if (position == 0) {
			// This counts consecutive calls for position 0, and any other position resets it to 0.
			// From the second repeated call on, a non-null view is returned without rebinding. For
			// example, three calls for position 0 in a row bind only on the first.
			this.repeatCount++;
		} else {
			repeatCount = 0;
		}

		if (repeatCount > 1 && view != null) {
			return view;
		}

		FaceViewHolder holder;
		if (view == null) {
			holder = new FaceViewHolder();
			view = View.inflate(context,
					R.layout.face_grid_item, null);
			holder.faceText = ((TextView) view
					.findViewById(R.id.faceImg));
			holder.deleteLayout = ((RelativeLayout) view
					.findViewById(R.id.btnLayout));
			holder.clickListener = new FaceClickListener(this);
			holder.faceText.setOnClickListener(holder.clickListener);
			holder.deleteLayout.setOnClickListener(holder.clickListener);
			view.setTag(holder);
		} else {
			holder = (FaceViewHolder) view.getTag();
		}
	
		String face = (String) list.get(position);

		if (face.equals("20080")) {
			holder.faceText.setVisibility(View.GONE);
			holder.deleteLayout.setVisibility(View.VISIBLE);
		} else {
			holder.faceText.setVisibility(View.VISIBLE);
			holder.deleteLayout.setVisibility(View.GONE);
			holder.faceText.setText(FaceViewPager.getFaceText(face));
		}
		
		// This is set on every bind so a recycled cell's listener acts on the face it now shows,
		// not the one it was created for.
		holder.clickListener.faceCode = face;
		return view;
	}
}
