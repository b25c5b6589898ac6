/*
 * First-run guide that shows three full-screen images in a ViewPager filled by GuidePagerAdapter,
 * with dot indicators built only when indicatorsEnabled is true. Pager touches go through a
 * GestureDetector, and a leftward fling of more than 100px on the last page calls
 * enterMainActivity. That method opens MainActivity only when the launching intent has no "flag"
 * extra, then finishes. A missing flag also makes onCreate write 1 to a guide preference, so a
 * flagged launch just shows the guide and closes.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.home.MainActivity;
import com.eldanex.modules.util.PrefsUtils;

/**
 * 引导页
 */
public class GuidePageActivity extends Activity
		implements GestureDetector.OnGestureListener, View.OnTouchListener {

	/**
	 * The page count comes from this array; both the indicator loop and the last-page check in
	 * onFling use its length.
	 */
	static final int[] guideImages = { R.drawable.guide_page_1, R.drawable.guide_page_2,
			R.drawable.guide_page_3, };
	GestureDetector gestureDetector;
	ViewPager viewPager;
	SparseArray<View> pageViews;

	LayoutInflater inflater;

	/**
	 * It starts false, and no code in this class changes it, so onCreate skips initIndicators.
	 */
	private boolean indicatorsEnabled = false;

	/**
	 * 初始化指示器
	 */
	private void initIndicators() {
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_bar);
		for (int i = 0, count = guideImages.length; i < count; ++i) {
			final ImageView imageView = new ImageView(this);
			// The first dot starts selected to match page 0.
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.indicator_selected);
			} else {
				imageView.setBackgroundResource(R.drawable.indicator_unselected);
			}
			indicatorLayout.addView(imageView);
		}

		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}

	int currentPage = 0;
	LinearLayout indicatorLayout;

	/**
	 * 回收drawable
	 */
	public static void recycleBackground(ImageView imageView) {
		// This assumes the background is a BitmapDrawable. A null background is skipped, and a
		// bitmap that is already recycled is left alone.
		BitmapDrawable bitmapDrawable = (BitmapDrawable) imageView
				.getBackground();
		if (bitmapDrawable != null) {
			Bitmap b = bitmapDrawable.getBitmap();
			if (!b.isRecycled()) {
				b.recycle();
			}
		}
	}

	/**
	 * 进入主界面
	 */
	final void enterMainActivity() {
		final Intent intent = getIntent();
		// -1 means no flag was passed, which is a normal launch that continues to MainActivity.
		// Any other value just closes the guide.
		int extra = intent.getIntExtra("flag", -1);

		if (extra == -1) {
			Intent mainIntent = new Intent(this, MainActivity.class);
			startActivity(mainIntent);
		}
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_guide_page);

		gestureDetector = new GestureDetector(this, this);

		viewPager = (ViewPager) findViewById(R.id.home_viewpager);
		if (indicatorsEnabled) {
			initIndicators();
		}
		viewPager.setOnTouchListener(this);
		viewPager.setOffscreenPageLimit(1);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(adapter);
		final Intent intent = getIntent();
		final int extra = intent.getIntExtra("flag", -1);

		if (extra == -1) {
			// The preference is written only on a normal launch, the same case in which
			// enterMainActivity opens MainActivity.
			PrefsUtils.putInt(this, "guagua",
					"need_show_guiide_v109", 1);
		}
	}

	@Override
	public boolean onDown(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Only the last page, index 2 with three images, ends the guide. e1.x minus e2.x above 100
		// means the finger moved more than 100px left, for example from 500 to 350.
		if (viewPager.getCurrentItem() == guideImages.length - 1) {
			if (e1.getX() - e2.getX() > 100) {
				enterMainActivity();
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent event) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		UmengStats.onPagePause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UmengStats.onPageResume(this);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent event) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A false result lets the ViewPager handle the touch itself; every callback above that
		// returns a value returns false.
		return gestureDetector.onTouchEvent(event);
	}
}
