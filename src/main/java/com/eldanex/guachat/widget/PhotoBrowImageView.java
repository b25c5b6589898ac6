/*
 * An image view that places its bitmap through a matrix made of a base matrix followed by a
 * supplementary matrix, where every zoom and pan is recorded. Setting a bitmap computes a fit
 * scale from the screen size and the declared image size, zooms to that scale about the screen
 * centre, and then either centres the image or animates a zoom. fitToScreen repeats this when
 * asked. translateBy, zoomAt and centerImage each push the combined matrix back to the view, and
 * onDraw re-centres before every draw. Animated pans and zooms are posted on the view's Handler as
 * runnables that receive one two-hundredth of the total change.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.activity.personal.PhotoBrowseActivity;

public class PhotoBrowImageView extends RemoteImageView {

	/**
	 * Not changed by the code here, so the combined matrix equals suppMatrix unless a subclass
	 * alters this one.
	 */
	protected Matrix baseMatrix = new Matrix();

	/**
	 * Gets only postScale and postTranslate, so its MSCALE_X entry stays the true zoom factor that
	 * getCurrentScale reports.
	 */
	protected Matrix suppMatrix = new Matrix();

	/**
	 * Reused by every getCombinedMatrix call, so a returned reference changes on the next call.
	 */
	private final Matrix combinedMatrix = new Matrix();

	private final float[] matrixValues = new float[9];

	protected Bitmap bitmap = null;

	int lastTouchX = -1;
	int lastTouchY = -1;

	/**
	 * Bounds enforced only by zoomAt; setImageBitmap goes through zoomAt and is clamped to 1..3,
	 * while fitToScreen scales directly.
	 */
	float maxScale = 3;
	float minScale = 1;
	protected Handler handler = new Handler();
	/**
	 * Reset to zero before each animated pan starts.
	 */
	float scrollOffset = 0;

	/**
	 * Declared image size, taken from the constructor or setImageSize rather than from the bitmap;
	 * stays zero if neither sets it.
	 */
	private int imageHeight;
	private int imageWidth;

	// 横屏模式下，将图的宽高进行交换
	private float scaleRate;

	public PhotoBrowImageView(Context context) {
		super(context);

		setScaleType(ScaleType.MATRIX);

	}

	/**
	 * i is the image width and j the image height.
	 */
	public PhotoBrowImageView(Context context, int i, int j) {
		super(context);
		this.imageHeight = j;
		this.imageWidth = i;

		setScaleType(ScaleType.MATRIX);

	}

	public PhotoBrowImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	public PhotoBrowImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setScaleType(ScaleType.MATRIX);

	}

	public PhotoBrowImageView(Context context, AttributeSet attrs, int i, int j) {
		super(context, attrs);
		this.imageHeight = j;
		this.imageWidth = i;
		setScaleType(ScaleType.MATRIX);
	}

	private void computeScaleRate() {
		float arithScaleRate = 0.0f; // 确定缩放的标准
		float scroll_rate = 0.0f;

		// The fit scale is the smaller screen-to-image ratio, so the whole image fits; e.g. a
		// 1080x1920 screen and a 2160x1920 image give min(0.5, 1.0) = 0.5.
		arithScaleRate = Math.min(
				(float) PhotoBrowseActivity.screenWidth / imageWidth,
				(float) PhotoBrowseActivity.screenHeight / imageHeight);
		// 设置下，防止传参错误
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
				&& imageWidth < imageHeight) { // 横屏模式下,是竖图，手机展开时需要缩小放置
			if (imageHeight > imageWidth && imageWidth != 0) {
				// Integer percent, truncated: 1000x1999 gives 199, so scroll_rate becomes 1.99
				// after the division below.
				int rate = (int) (imageHeight * 100 / imageWidth);
				scroll_rate = (float) rate;
			} else if (imageWidth > imageHeight && imageHeight != 0) {
				int rate = (int) (imageWidth * 100 / imageHeight);
				scroll_rate = (float) rate;
			}
			scroll_rate = scroll_rate / 100;
			// Width and height are swapped for a portrait image in landscape, then reduced; e.g.
			// 1000x2000 on 1920x1080 gives min(0.96, 1.08) = 0.96, and aspect 2.0 subtracts 0.3 to
			// give 0.66.
			arithScaleRate = Math.min(
					(float) PhotoBrowseActivity.screenWidth / imageHeight,
					(float) PhotoBrowseActivity.screenHeight / imageWidth);
			if (scroll_rate >= 3) {
				arithScaleRate = arithScaleRate - 0.2f;
			} else if (scroll_rate > 1) {
				arithScaleRate = arithScaleRate - 0.3f;
			} else if (scroll_rate == 1) {
				arithScaleRate = arithScaleRate - 0.1f;
			}

		}
		scaleRate = arithScaleRate;
		System.out.println("offSet=" + scroll_rate
				+ " arithScaleRate~~~~~~imageWidth=" + imageWidth
				+ " imageHeight=" + imageHeight
				+ " arithScaleRate~~~~~~scaleRate=" + scaleRate);
	}

	/**
	 * 注意依赖顺序， 此函数必须在图片放大后调用方才有效
	 */
	private void layoutInitialImage() {
		// 缩放后的宽，高
		float currentWidth = imageWidth * getCurrentScale();
		float currentHeight = imageHeight * getCurrentScale();

		// This uses GuaGuaApplication's screen size, while computeScaleRate uses PhotoBrowseActivity's.
		float wspace = GuaGuaApplication.screenWidth - currentWidth;
		float hspace = GuaGuaApplication.screenHeight - currentHeight;

		// Offsets are half the spare space on each axis, or zero when the scaled image overflows
		// that axis.
		float tx = 0f;
		float ty = 0f;

		if (wspace > 0)
			tx = wspace / 2;

		if (hspace > 0)
			ty = hspace / 2;

		// Only a horizontal gap selects the plain shift, which also applies any vertical gap; e.g.
		// a screen 1080 wide and an image 800 wide shift by 140. An image that fills the width is
		// instead animated to scaleRate.
		if (tx > 0) {
			translateBy(tx, ty);
			setImageMatrix(getCombinedMatrix());
		} else {
			animateZoomTo(scaleRate, GuaGuaApplication.screenWidth / 2f, GuaGuaApplication.screenHeight / 2f);
		}

	}

	/**
	 * postConcat applies suppMatrix after baseMatrix, so zoom and pan act in view coordinates.
	 */
	private Matrix getCombinedMatrix() {
		combinedMatrix.set(baseMatrix);
		combinedMatrix.postConcat(suppMatrix);
		return combinedMatrix;
	}

	protected final void animateTranslate(final float deltaX) { // 滑动图片

		scrollOffset = 0;
		final long startTime = System.currentTimeMillis();

		// Passes a per-step amount; e.g. deltaX -400 gives -2 per step.
		handler.post(new ScrollRunnable(this, startTime, deltaX / 200));

	}

	public final void translateBy(float dx, float dy) {
		suppMatrix.postTranslate(dx, dy);
		setImageMatrix(getCombinedMatrix());
	}

	/**
	 * Clamps the target, then multiplies by target/current; e.g. current 2 and request 4 clamp to
	 * 3, so the scale is multiplied by 1.5 about the focal point, then the image is re-centred.
	 */
	protected final void zoomAt(float nextscale, float focalx, float focaly) {

		float scale = nextscale;

		if (scale > maxScale)
			scale = maxScale;
		else if (scale < minScale)
			scale = minScale;

		float current = getCurrentScale();

		final float deltaScale = scale / current;
		suppMatrix.postScale(deltaScale, deltaScale, focalx,
				focaly);

		setImageMatrix(getCombinedMatrix());
		centerImage(true, true);

	}

	/**
	 * Must be called before setImageBitmap or fitToScreen, since computeScaleRate and the layout
	 * step read these sizes.
	 */
	public final void setImageSize(int iW, int iH) {
		this.imageHeight = iH;
		this.imageWidth = iW;
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Maps the bitmap bounds through the current matrix, then handles each axis. An axis smaller
	 * than the view is centred; e.g. view height 1000, image 600 at top 100 shifts by 200 - 100 =
	 * 100. A larger axis only closes a gap at its leading or trailing edge. This does nothing
	 * until setImageBitmap has stored a bitmap.
	 */
	public final void centerImage(boolean center_x, boolean center_y) {

		if (bitmap == null)
			return;

		final Matrix m = getCombinedMatrix();

		float scale_y = 0f;
		float scale_x = 0f;

		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		m.mapRect(rect);

		final float height = rect.height();
		final float width = rect.width();

		if (center_y) {
			final int vertical_height = getHeight();

			if (height < vertical_height)
				scale_y = (vertical_height - height) / 2 - rect.top;

			else if (rect.top > 0)
				scale_y = -rect.top;

			else if (rect.bottom < vertical_height)
				scale_y = getHeight() - rect.bottom;
		}

		if (center_x) {
			final int horizontal_width = getWidth();

			if (width < horizontal_width)
				scale_x = (horizontal_width - width) / 2 - rect.left;

			else if (rect.left > 0)
				scale_x = -rect.left;

			else if (rect.right < horizontal_width)
				scale_x = horizontal_width - rect.right;

		}

		translateBy(scale_x, scale_y);
		setImageMatrix(getCombinedMatrix());

	}

	public final void fitToScreen() {
		computeScaleRate();

		float zoom = getCurrentScale();

		// 直接缩放到 scaleRate，不受最大/最小缩放限制
		float deltaScale = scaleRate / zoom;
		// Scales about the PhotoBrowseActivity screen centre, while setImageBitmap zooms about the
		// GuaGuaApplication one.
		suppMatrix.postScale(deltaScale, deltaScale,
				PhotoBrowseActivity.screenWidth / 2f,
				PhotoBrowseActivity.screenHeight / 2f);
		setImageMatrix(getCombinedMatrix());
		centerImage(true, true);

		layoutInitialImage();
	}

	protected final void animateZoomTo(float final_scale, float focal_x,
			float focal_y) {

		// Per-step change; e.g. going from 1 to 3 gives 0.01 per step.
		final float delta_scale = (final_scale - getCurrentScale()) / 200;
		final float current = getCurrentScale();

		final long startTime = System.currentTimeMillis();

		handler.post(new ZoomRunnable(this, startTime, current, delta_scale, focal_x,
				focal_y));

	}

	public final float getScaleRate() {
		return scaleRate;
	}

	public final int getImageWidth() {
		return imageWidth;
	}

	public final int getImageHeight() {
		return imageHeight;
	}

	protected final float getCurrentScale() {

		suppMatrix.getValues(matrixValues);

		return matrixValues[Matrix.MSCALE_X];

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// When the scaled image is wider than the screen, centerImage(false, false) applies no
		// shift and only reapplies the matrix. Otherwise both axes are centred on every draw.
		float width = imageWidth * getCurrentScale();
		if (width > GuaGuaApplication.screenWidth) {
			centerImage(false, false);
		} else {
			centerImage(true, true);
		}
		super.onDraw(canvas);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// KEYCODE_BACK
		boolean handled = false;
		// A first Back press is tracked and consumed, so the matching key-up arrives with
		// isTracking set.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			event.startTracking();
			handled = true;
		} else
			handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// KEYCODE_BACK

		boolean handled = false;

		// While zoomed in, Back returns the image to scale 1 about the view centre instead of
		// passing the key on. At scale 1 or less it reaches super.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking()
				&& !event.isCanceled() && getCurrentScale() > 1) {
			zoomAt(1, getWidth() / 2f, getHeight() / 2f);
			handled = true;
		} else
			handled = super.onKeyUp(keyCode, event);
		return handled;
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// Stored for centerImage, which measures this bitmap. The fit scale must be computed
		// before zoomAt uses it, and the layout step must run after the zoom.
		this.bitmap = bitmap;

		computeScaleRate();

		zoomAt(scaleRate, GuaGuaApplication.screenWidth / 2f,
				GuaGuaApplication.screenHeight / 2f);
		layoutInitialImage();

	}

}
