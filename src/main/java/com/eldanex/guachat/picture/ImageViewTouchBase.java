/*
 * Displays a bitmap in matrix scale mode. The final image matrix is the base matrix, which fits
 * the rotated bitmap into the view, followed by the supplementary matrix, which holds user zoom
 * and pan. setDisplayBitmap computes the fit; if the view has no width yet, it parks the request
 * in pendingLayout until onLayout runs it. Zoom and pan edit suppMatrix and then push
 * getDisplayMatrix to the view. centerWithDuration moves the image back so it is centred or fills
 * its edges, either at once or through a ZoomAnimation posted to the handler.
 */
package com.eldanex.guachat.picture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

/**
 * Image view that shows a bitmap through a base matrix (fit to the view)
 * combined with a supplementary matrix (user zoom and pan).
 */
abstract class ImageViewTouchBase extends ImageView {
    /**
     * Recomputed from the view size and the bitmap whenever a bitmap is set or layout runs, so
     * user zoom and pan are never kept here.
     */
    protected Matrix baseMatrix = new Matrix();

    /**
     * Starts as identity; getScale reads its X scale, so 1 means the bitmap is exactly at its
     * fitted size.
     */
    protected Matrix suppMatrix = new Matrix();
    /**
     * Reused by getDisplayMatrix on every call, so a caller that needs to keep the result must
     * copy it.
     */
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];
    /**
     * Bitmap and rotation currently shown; onLayout recomputes the base matrix from it.
     */
    protected final DisplayedImage displayed = new DisplayedImage(null);
    /**
     * Set in onLayout; stays -1 until the first layout.
     */
    int viewWidth = -1;
    int viewHeight = -1;
    /**
     * Upper limit for zoomAt, set in setDisplayBitmap to four times the larger bitmap-to-view
     * ratio.
     */
    float maxScale;

    protected Handler handler = new Handler();

    /**
     * Holds a setDisplayBitmap call made before the view had a width; onLayout runs it once and
     * clears it.
     */
    private Runnable pendingLayout = null;
    private BitmapRecycler recycler;

    public ImageViewTouchBase(Context context) {
        super(context);
        init();
    }

    public ImageViewTouchBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Matrix scale type is needed for setImageMatrix to affect how the drawable is drawn.
     */
    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    private void setBitmapInternal(Bitmap bitmap, int rotation) {
        // Calls the superclass directly, because this class's setImageBitmap routes back here and
        // would recurse.
        super.setImageBitmap(bitmap);

        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }

        Bitmap old = displayed.getBitmap();
        displayed.setBitmap(bitmap);
        displayed.setRotation(rotation);

        // The previous bitmap is not handed to the recycler here.
        if (old != null && old != bitmap && recycler != null) {
            BitmapRecycler currentRecycler = recycler;
        }
    }

    protected final void centerImage() {
        centerWithDuration(0f);
    }

    /**
     * Maps the bitmap through the current display matrix and computes a shift per axis. An axis
     * smaller than the view is centred; otherwise any gap at an edge is closed. Example: an image
     * 500 high in an 800-high view with its top at 100 gives deltaY = (800 - 500) / 2 - 100 = 50.
     */
    protected void centerWithDuration(float duration) {

        if (displayed.getBitmap() == null) {
            return;
        }

        Matrix m = getDisplayMatrix();

        RectF rect = new RectF(0, 0, displayed.getBitmap().getWidth(), displayed.getBitmap().getHeight());

        m.mapRect(rect);

        float height = rect.height();
        float width = rect.width();

        float deltaX = 0, deltaY = 0;

        int viewHeight = getHeight();

        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = getHeight() - rect.bottom;
        }

        int viewWidth = getWidth();

        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }

        // Shifts larger than 20 pixels override the passed duration: a total of 150 pixels gives
        // 100 ms, while 20 or less keeps the caller's value.
        float incr = Math.abs(deltaX) + Math.abs(deltaY);
        if (incr > 20) {
            if (incr < 100) {
                duration = 50;
            } else if (incr < 200) {
                duration = 100;
            } else {
                duration = 200;
            }
        }

        // Animates only when zoomed at or above the fitted size; otherwise the shift is applied in
        // one step.
        if (duration > 0 && getScale() >= 1f) {
            long startTime = System.currentTimeMillis();
            ZoomAnimation anim = new ZoomAnimation(this, duration, startTime, deltaX / duration, deltaY / duration, deltaX, deltaY);
            handler.post(anim);
        } else {
            postTranslate(deltaX, deltaY);
            setImageMatrix(getDisplayMatrix());
        }
    }

    protected void postTranslate(float deltaX, float deltaY) {
        suppMatrix.postTranslate(deltaX, deltaY);
    }

    /**
     * Clamps the request to maxScale, applies it as a ratio to the current scale about the given
     * point, then recentres. Example: at scale 2, asking for 1 posts a factor of 0.5.
     */
    protected void zoomAt(float scale, float centerX, float centerY) {
        if (scale > maxScale) {
            scale = maxScale;
        }

        float oldScale = getScale();

        float f = scale / oldScale;

        suppMatrix.postScale(f, f, centerX, centerY);
        setImageMatrix(getDisplayMatrix());
        centerWithDuration(0);
    }

    /**
     * Leaves the matrix unchanged itself; the posted ScaleAnimation gets the start scale and a
     * per-millisecond rate. Example: going from 1 to 3 over 200 ms is 0.01 per ms.
     */
    protected final void zoomAnimated(float scale, float centerX, float centerY, float durationMs) {
        float incrementPerMs = (scale - getScale()) / durationMs;
        float oldScale = getScale();
        long startTime = System.currentTimeMillis();

        ScaleAnimation anim = new ScaleAnimation(this, durationMs, startTime, oldScale, incrementPerMs, centerX, centerY);

        handler.post(anim);
    }

    /**
     * Scales the rotated bitmap uniformly to fit the view, at most 3x, then centres it. Example:
     * in a 1080 x 1920 view, a 540 x 960 bitmap gets 2 with no offset. A 100 x 100 bitmap is
     * capped at 3 and offset by 390 horizontally and 810 vertically.
     */
    protected void computeFitMatrix(DisplayedImage img, Matrix matrix) {

        float width = getWidth();
        float height = getHeight();
        float bitmapWidth = img.getBitmapWidth();
        float bitmapHeight = img.getBitmapHeight();

        matrix.reset();
        float widthScale = Math.min(width / bitmapWidth, 3.0f);
        float heightScale = Math.min(height / bitmapHeight, 3.0f);
        float fitScale = Math.min(widthScale, heightScale);

        matrix.postConcat(img.getRotationMatrix());
        matrix.postScale(fitScale, fitScale);
        matrix.postTranslate((width - bitmapWidth * fitScale) / 2, (height - bitmapHeight * fitScale) / 2);
    }

    /**
     * With move true the user zoom and pan are discarded; with false they stay on top of the new
     * fit. A null bitmap resets the base matrix and sets maxScale to 1.
     */
    public final void setDisplayBitmap(DisplayedImage img, boolean move) {

        // Before the first layout the width is 0 and no fit can be computed, so the call is
        // replayed from onLayout.
        if (getWidth() <= 0) {
            pendingLayout = new DeferredSetImage(this, img, move);
            return;
        }

        if (img.getBitmap() != null) {
            Matrix m = baseMatrix;
            computeFitMatrix(img, m);
            setBitmapInternal(img.getBitmap(), img.getRotation());
        } else {
            baseMatrix.reset();
            setImageBitmap(null);
        }

        if (move) {
            suppMatrix.reset();
        }
        setImageMatrix(getDisplayMatrix());

        if (displayed.getBitmap() == null) {
            maxScale = 1;
        } else {
            // Uses the size recorded by onLayout. Example: a 2000 x 1000 bitmap in a 1000 x 1600
            // view gives ratios 2 and 0.625, so maxScale is 8.
            float maxW = (float) displayed.getBitmapWidth() / (float) (viewWidth);
            float maxH = (float) displayed.getBitmapHeight() / (float) (viewHeight);
            maxScale = Math.max(maxW, maxH) * 4;
        }
    }

    /**
     * Reads only the user matrix's X scale, so the fit scale is excluded and uniform scaling is
     * assumed.
     */
    protected final float getScale() {
        suppMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    protected final void translateBy(float x, float y) {
        postTranslate(x, y);
        setImageMatrix(getDisplayMatrix());
    }

    /**
     * Base first, then user matrix, so user translations are in view pixels after fitting.
     */
    protected final Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Tracks the first back press so the matching key-up comes back to this view.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean ret = false;

        // When zoomed in, back returns to the fitted size around the view centre and consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_BACK && getScale() > 1f) {
            zoomAt(1f, getWidth() / 2f, getHeight() / 2f);
            ret = true;
        }
        if (!ret) {
            ret = super.onKeyUp(keyCode, event);
        }

        return ret;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        viewWidth = right - left;
        viewHeight = bottom - top;

        // The field is cleared before running, so a request stored again during the run is kept.
        Runnable r = pendingLayout;
        if (null != r) {
            pendingLayout = null;
            r.run();
        }

        // Refits after layout so the image follows the new bounds while keeping the user zoom.
        if (displayed.getBitmap() != null) {
            computeFitMatrix(displayed, baseMatrix);
            setImageMatrix(getDisplayMatrix());
        }
    }

    /**
     * Plain bitmaps are shown with rotation 0 and without recomputing the base matrix.
     */
    @Override
    public void setImageBitmap(final Bitmap bitmap) {
        setBitmapInternal(bitmap, 0);
    }

    /**
     * Wraps the bitmap with no rotation and resets the user zoom and pan.
     */
    public final void setImageBitmapResetBase(final Bitmap bitmap) {
        setDisplayBitmap(new DisplayedImage(bitmap), true);
    }


    public void setRecycler(BitmapRecycler recycler) {
        this.recycler = recycler;
    }
}
