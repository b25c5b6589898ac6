/*
 * A Gallery that pages between photo views and lets a zoomed photo be panned before paging. On
 * scroll it checks whether the selected photo (or the first child of a selected group) overflows
 * the screen. If it does, the finger pans the photo until its edge is reached, and only then does
 * the gallery scroll. On finger-up an oversized photo is snapped back vertically with an animated
 * shift. Flings never page. Single and double taps go through a gesture detector to an optional
 * click listener.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;

import com.eldanex.guachat.activity.personal.PhotoBrowseActivity;

/**
 * 展示图片，处理滑动事件和点击事件
 */
public class PhotoGallery extends Gallery {

	long lastDownTime = 0;

	long lastUpTime = 0;
	float downX = 0;
	float downY = 0;

	float lastX = 0;
	float lastY = 0;

	/**
	 * Re-read from the selected view in each handler before use.
	 */
	PhotoBrowImageView selectedImage;

	/**
	 * While true, the next finger-up on an oversized image skips the snap; that finger-up clears
	 * it.
	 */
	boolean skipSnap = false;

	GestureDetector gestureDetector;

	OnGalleryClickListener clickListener;

	public PhotoGallery(Context context) {
		super(context);
	}

	public PhotoGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor wires the detector and touch listener, so galleries built with the
		// other two report no taps.
		gestureDetector = new GestureDetector(new GestureListener());
		setOnTouchListener(new TouchListener());
	}

	public PhotoGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	
	public final void fitSelectedImage() {
		View view = this.getSelectedView();

		if (view instanceof ViewGroup) {
			// Unwraps one level: a selected ViewGroup is replaced by its first child.
			view = ((ViewGroup) view).getChildAt(0);
		}

		if (view instanceof PhotoBrowImageView) {

			selectedImage = (PhotoBrowImageView) view;
			selectedImage.fitToScreen();
		}

	}

	

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returns false without calling super, so a fling never changes pages.
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		View view = this.getSelectedView();

		if (view instanceof ViewGroup) {
			view = ((ViewGroup) view).getChildAt(0);
		}

		if (view instanceof PhotoBrowImageView) {

			selectedImage = (PhotoBrowImageView) view;

			final float[] matrixValues = new float[9];
			selectedImage.getImageMatrix().getValues(matrixValues);

			float currentWidth = selectedImage.getCurrentScale()
					* selectedImage.getImageWidth();
			float currentHeight = selectedImage.getCurrentScale()
					* selectedImage.getImageHeight();

			// A photo that fits both screen axes never pans; the gallery scrolls as usual.
			if ((int) currentWidth <= PhotoBrowseActivity.screenWidth
					&& (int) currentHeight <= PhotoBrowseActivity.screenHeight) {

				super.onScroll(e1, e2, distanceX, distanceY);
			} else {
				// Index 2 is MTRANS_X, the image's left edge; e.g. left -500 and width 2000 give
				// right 1500, which is wider than a 1080 screen, so the photo pans.
				float left = matrixValues[2];
				float right = currentWidth + left;
				Rect rect = new Rect();
				selectedImage.getGlobalVisibleRect(rect);

				// Positive distanceX means the finger moves left. The gallery scrolls if the view
				// has already moved partly off screen or if the right edge is already inside the
				// screen; otherwise the photo moves. In landscape the right edge is compared with
				// screenHeight.
				if (distanceX > 0) {
					if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if (rect.left > 0) {
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							if (right < PhotoBrowseActivity.screenHeight) {
								super.onScroll(e1, e2, distanceX, distanceY);
							} else {
								selectedImage.translateBy(-distanceX,
										-distanceY);
							}
						}
					} else {
						if (rect.left > 0) {
							super.onScroll(e1, e2, distanceX, distanceY);
						} else {
							if (right < PhotoBrowseActivity.screenWidth) {
								super.onScroll(e1, e2, distanceX, distanceY);
							} else {
								selectedImage.translateBy(-distanceX,
										-distanceY);
							}
						}
					}

				} else if (distanceX < 0) {

					// Moving right, the gallery scrolls once the view's right edge is inside the
					// screen or the image's left edge has left the screen's left side.
					if (rect.right < PhotoBrowseActivity.screenWidth)
						super.onScroll(e1, e2, distanceX, distanceY);
					else {
						if (left > 0) {

							super.onScroll(e1, e2, distanceX, distanceY);
						} else {

							selectedImage.translateBy(-distanceX, -distanceY);
						}
					}
				}
			}

			// Reports the scroll as unhandled even when the photo was panned.
			return false;
		}

		return super.onScroll(e1, e2, distanceX, distanceY);

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		switch (event.getAction()) {

		case MotionEvent.ACTION_UP:

			View view = this.getSelectedView();

			if (view instanceof ViewGroup) {
				view = ((ViewGroup) view).getChildAt(0);
			}

			if (view instanceof PhotoBrowImageView) {

				selectedImage = (PhotoBrowImageView) view;

				float currentWidth = selectedImage.getCurrentScale()
						* selectedImage.getImageWidth();
				float currentHeight = selectedImage.getCurrentScale()
						* selectedImage.getImageHeight();

				// Snapping applies only when the photo overflows one of the screen axes.
				if ((int) currentWidth > PhotoBrowseActivity.screenWidth
						|| (int) currentHeight > PhotoBrowseActivity.screenHeight) {

					if (!skipSnap) {

						final float[] matrixValues = new float[9];
						selectedImage.getImageMatrix().getValues(matrixValues);

						float top = matrixValues[Matrix.MTRANS_Y];

						float bottom = top + currentHeight;
						if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) { // 横屏模式
							// 顶部
							if (top > 0 && bottom > PhotoBrowseActivity.screenWidth)
								selectedImage.animateTranslate(-top);
							// 底部
							if (bottom < PhotoBrowseActivity.screenWidth)
								selectedImage.animateTranslate(PhotoBrowseActivity.screenWidth - bottom);
						} else { // 竖屏模式
							// A gap above an image that runs past the bottom shifts it up. When
							// the height fits the screen, it is centred instead; e.g. screen 1920,
							// height 1500, top 300: -300 + 210 = -90, leaving top at 210.
							if (top > 0 && bottom > PhotoBrowseActivity.screenHeight) {
								if (currentHeight <= PhotoBrowseActivity.screenHeight) {
									float temp = PhotoBrowseActivity.screenHeight - currentHeight;
									selectedImage.animateTranslate(-top+temp/2);
								}else {
									selectedImage.animateTranslate(-top);
								}
							}
							Log.i("PhotoGallery", "bottom:" + bottom);
							// A gap below with the top at or above the screen edge shifts the
							// image down by the gap, less half the spare height when the image
							// fits.
							if (bottom < PhotoBrowseActivity.screenHeight && top <= 0) {
								if (currentHeight <= PhotoBrowseActivity.screenHeight) {
									float temp = PhotoBrowseActivity.screenHeight - currentHeight;
									selectedImage.animateTranslate(PhotoBrowseActivity.screenHeight - bottom - temp/2);
								}else {
									selectedImage.animateTranslate(PhotoBrowseActivity.screenHeight - bottom);
								}
							}

						}
						// Runs at once and centres only horizontally, while the vertical shift
						// above is animated.
						selectedImage.centerImage(true, false);
					}

					skipSnap = false;
				}
			}

		}

		// Always passed on, so the gallery still handles the release.
		return super.onTouchEvent(event);

	}

	public void setClickListener(OnGalleryClickListener newListener) {
		clickListener = newListener;
	}

	private class TouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Returns false, so the gallery's own touch handling still runs after the detector
			// sees the event.
			gestureDetector.onTouchEvent(event);
			return false;
		}

	}

	private class GestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			if (clickListener != null)
				clickListener.onGalleryClicked();

			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			if (clickListener != null)
				clickListener.onGalleryClicked();
			return true;
		}
	}

}
