/*
 * Shows a guide in a ViewPager with one inflated page per drawable in guideImages; the last page
 * uses a different layout with a bottom finish button. Tapping any page's finish button, or a
 * leftward fling of more than 100 pixels on the last page, closes the guide. When "fromType" is 1
 * or missing, MainTabActivity is opened first. Touches on the pager feed a GestureDetector whose
 * only acting callback is onFling.
 */
package com.eldanex.guachat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.ViewPageAdapter;

import java.util.ArrayList;

public class PageViewActivity extends BaseActivity implements
		GestureDetector.OnGestureListener, View.OnClickListener, View.OnTouchListener {

	private static final int[] guideImages = {
			R.drawable.main_guide_step1_568,
			R.drawable.main_guide_step2_568 };

	private ViewPager guidePager;
	ArrayList<View> pageViews;

	GestureDetector gestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);

		gestureDetector = new GestureDetector(this, this);

		initPages();
	}

	@SuppressWarnings("deprecation")
	private void initPages() {
		LayoutInflater inflater = getLayoutInflater();

		guidePager = (ViewPager) findViewById(R.id.guidePages);
		guidePager.setOnTouchListener(this);

		pageViews = new ArrayList<View>();

		for (int i = 0; i < guideImages.length; i++) {
			// The last index gets the end layout and its bottom button; every earlier page uses
			// welcome_item with a top button.
			if (i == guideImages.length - 1) {
				View endLayout = inflater.inflate(R.layout.welcome_end_item, null);

				ImageView image = (ImageView) endLayout.findViewById(R.id.endImage);
				ImageButton finishButton = (ImageButton) endLayout.findViewById(R.id.btnBottomEnd);
				finishButton.setOnClickListener(this);

				image.setBackgroundResource(guideImages[i]);
				pageViews.add(endLayout);

			} else {
				View endLayout = inflater.inflate(R.layout.welcome_item, null);

				ImageView image = (ImageView) endLayout.findViewById(R.id.endImage);
				ImageButton finishButton = (ImageButton) endLayout.findViewById(R.id.btnTopEnd);
				finishButton.setOnClickListener(this);

				image.setBackgroundResource(guideImages[i]);
				pageViews.add(endLayout);
			}
		}

		ViewPageAdapter pagerAdapter = new ViewPageAdapter(pageViews);
		guidePager.setAdapter(pagerAdapter);
	}

	public void onClick(View v) {
		Intent intent = getIntent();
		// The default of 1 means a missing extra also opens the main tabs.
		int fromType = intent.getIntExtra("fromType", 1);

		if (fromType == 1) {
			startActivity(new Intent(PageViewActivity.this, MainTabActivity.class));
		}
		finish();
	}

	public boolean onDown(MotionEvent arg0) {
		return false;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The check runs only on the last page. For example, a swipe starting at x 500 and ending
		// at x 350 has a difference of 150, which is over 100, so the guide closes.
		if (guidePager.getCurrentItem() == guideImages.length - 1) {
			if (e1.getX() - e2.getX() > 100.0f) {
				Intent intent = getIntent();
				int fromType = intent.getIntExtra("fromType",1);

				if (fromType == 1) {
					startActivity(new Intent(PageViewActivity.this,
							MainTabActivity.class));
				}
				finish();
			}
		}

		return false;
	}

	public void onLongPress(MotionEvent arg0) {
	}

	public boolean onScroll(MotionEvent arg0, MotionEvent arg1, float arg2,
			float arg3) {
		return false;
	}

	public void onShowPress(MotionEvent arg0) {
	}

	public boolean onSingleTapUp(MotionEvent arg0) {
		return false;
	}

	public boolean onTouch(View v, MotionEvent event) {

		// The callbacks here all return false, so the detector reports events as unhandled and the
		// ViewPager still receives them for paging.
		return gestureDetector.onTouchEvent(event);
	}

}
