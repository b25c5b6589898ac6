package com.eldanex.guachat.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import com.eldanex.guachat.adapter.FaceAdapter;

import java.util.ArrayList;

/**
 * The message input's faces: pages of face codes, each page ending with the delete entry
 * "20080". A code stands for its face text, which is what the input gets.
 */
public class FaceViewPager extends ViewPager {

	/** The faces of the codes 20001, 20002, ... */
	static final String[] FACES = { "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
			"\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDE34", "\uD83D\uDE09", "\uD83D\uDE1C",
			"\uD83D\uDE4F", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83C\uDF39", "\uD83C\uDF82", "\uD83C\uDF89",
			"\u2764\uFE0F", "\uD83D\uDCA4", "\uD83D\uDD25" };
	static final int FIRST_CODE = 20001;
	static final String DELETE_CODE = "20080";
	static final int PER_PAGE = 20;

	public FaceViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The face text of a code; an unknown code stands for itself. */
	public static String getFaceText(String code) {
		int index;
		try {
			index = Integer.parseInt(code) - FIRST_CODE;
		} catch (NumberFormatException e) {
			return code;
		}
		return index >= 0 && index < FACES.length ? FACES[index] : code;
	}

	/** Builds the pages; a face tapped goes into the input. */
	public void setEditText(EditText input) {
		final ArrayList<View> pages = new ArrayList<View>();
		for (int first = 0; first < FACES.length; first += PER_PAGE) {
			ArrayList<String> codes = new ArrayList<String>();
			for (int i = first; i < Math.min(FACES.length, first + PER_PAGE); i++) {
				codes.add(String.valueOf(FIRST_CODE + i));
			}
			codes.add(DELETE_CODE);
			FaceAdapter adapter = new FaceAdapter(getContext(), input);
			adapter.setList(codes);
			GridView grid = new GridView(getContext());
			grid.setNumColumns(7);
			grid.setAdapter(adapter);
			pages.add(grid);
		}
		setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.size();
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages.get(position));
				return pages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
	}
}
