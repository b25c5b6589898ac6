/*
 * Image view that keeps a square crop frame centered in the view and lets the user drag and
 * pinch-zoom the picture under it. onLayout builds the frame from the smaller view side,
 * computeFitMatrix sizes the picture against the view width and frame height, and onDraw dims the
 * bands above and below the frame and outlines it. When a touch ends, centerWithDuration pulls the
 * picture back to cover the view and the frame, animating through ZoomAnimation, and a zoom below
 * 1 is animated back to 1. Touches are ignored while the activity's cropInProgress flag is set.
 */
package com.eldanex.guachat.picture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 可以裁剪的ImageView
 * 
 */
class CropImageView extends ImageViewTouchBase {
	float downX, downY;
	float startDistance;
	float startZoom;
	private final Paint dimPaint = new Paint();
	private final Paint overlayPaint = new Paint();
	private final Paint borderPaint = new Paint();
	/**
	 * View coordinates, set in onLayout and read by CropImageActivity.saveCroppedImage to find the
	 * source region.
	 */
	Rect cropRect; // 裁剪框的大小，用于画图
	/**
	 * onTouchEvent casts this to CropImageActivity, so it must hold one.
	 */
	Context activity;

	// 画图相关
	Rect drawingRect = new Rect();
	Path cropPath = new Path();
	private GestureDetector gestureDetector;

	/**
	 * 初始化画笔
	 */
	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		overlayPaint.setARGB(125, 50, 50, 50);
		dimPaint.setARGB(125, 50, 50, 50);
		overlayPaint.setARGB(125, 50, 50, 50);
		borderPaint.setStrokeWidth(3);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setAntiAlias(true);
		
		// Events the gesture detector consumes skip the manual drag and pinch handling below.
		gestureDetector = new GestureDetector(new GestureListener(this, (byte) 0));
	}

	/**
	 * 重新画一下,弹出居中的函数，手势放大缩小结束的动画，这个回调函数都会触发
	 */
	@Override
	protected final void centerWithDuration(float duration) {
		if (displayed.getBitmap() == null) {
			return;
		}

		float deltaX = 0f;
		float deltaY = 0f;
		// 获取图片当前大小
		RectF currentRect = new RectF(0, 0, displayed.getBitmap().getWidth(),
				displayed.getBitmap().getHeight());
		// 将图片大小映射到显示后的大小
		getDisplayMatrix().mapRect(currentRect);

		float height = currentRect.height();
		float width = currentRect.width();

		// 控件高
		int viewHeight = getHeight();
		// Vertically, a picture shorter than the view is centered; a taller one has a gap at the
		// top or bottom closed.
		if (height < viewHeight) {
			// 图片高小于控件高
			deltaY = (viewHeight - height) / 2 - currentRect.top;
		} else if (currentRect.top > 0) {
			// 图片top大于0
			deltaY = -currentRect.top;
		} else if (currentRect.bottom < viewHeight) {
			// 图片bottom小于控件高
			deltaY = getHeight() - currentRect.bottom;
		}
		if (cropRect != null) {
			// With a frame, a picture taller than the frame is pulled so the frame lies inside it,
			// overriding the view-based shift. For example, frame top 200 and picture top 250 give
			// deltaY -50. A shorter picture keeps the view centering.
			if (currentRect.bottom - currentRect.top < cropRect.bottom
					- cropRect.top) { // 图片高 < 裁剪框
				// 图片居中
			} else if (currentRect.top > cropRect.top) {
				// 图片top大于裁剪框顶部，处理
				deltaY = cropRect.top - currentRect.top;
			} else if (currentRect.bottom < cropRect.bottom) {
				// 图片bottom小于裁剪框底部，处理
				deltaY = cropRect.bottom - currentRect.bottom;
			} else {
				deltaY = 0f;
			}
		}
		// 控件宽
		int viewWidth = getWidth();
		if (width < viewWidth) {
			// 图片宽小于控件宽度
			deltaX = (viewWidth - width) / 2 - currentRect.left;
		} else if (currentRect.left > 0) {
			// 图片left大于0
			deltaX = -currentRect.left;
		} else if (currentRect.right < viewWidth) {
			// 图片right小于控件宽
			deltaX = viewWidth - currentRect.right;
		}

		// 根据偏差大小决定动画时长
		float dis = Math.abs(deltaX) + Math.abs(deltaY);
		// The duration is picked from the total offset, and offsets of 20 px or less keep the
		// caller's value. For example, offsets 60 and 80 sum to 140 and give 100.
		if (dis > 20 && duration > 0) { // 如果偏差大于20个像素认为图片位置异常
			if (dis < 100) {
				duration = 50;
			} else if (dis < 200) {
				duration = 100;
			} else {
				duration = 200;
			}
		}

		// It animates only when a duration is left and the zoom is at least 1; otherwise the shift
		// is applied at once. ZoomAnimation gets the per-unit steps and the full offsets.
		if (duration > 0 && getScale() >= 1f) {
			long startTime = System.currentTimeMillis();
			handler.post(new ZoomAnimation(this, duration, startTime, deltaX
					/ duration, deltaY / duration, deltaX, deltaY));
		} else {
			postTranslate(deltaX, deltaY);
			setImageMatrix(getDisplayMatrix());
		}
	}

	/**
	 * 重新绘制画图
	 */
	@Override
	protected final void postTranslate(float deltaX, float deltaY) {
		super.postTranslate(deltaX, deltaY);
		// Redraws so the dimmed bands and frame follow the moved picture.
		invalidate();
	}

	/**
	 * 缩放图片
	 */
	@Override
	protected final void zoomAt(float scale, float centerX, float centerY) {
		super.zoomAt(scale, centerX, centerY);
	}

	/**
	 * 设置最佳Matrix
	 */
	@Override
	protected final void computeFitMatrix(DisplayedImage displayed,
			Matrix matrix) {
		// 如果没有裁剪框，使用父类的计算
		if (cropRect == null) {
			super.computeFitMatrix(displayed, matrix);
			return;
		}

		float viewWidth = getWidth();
		float viewHeight = getHeight();
		float displayedWidth = displayed.getBitmapWidth();
		float displayedHeight = displayed.getBitmapHeight();

		matrix.reset();
		// 第一次适应屏幕，最大3倍
		float scale = Math.max(
				Math.min(viewWidth / displayedWidth, 3.0F),
				Math.min(cropRect.height() / displayedHeight, 3.0F));

		matrix.postConcat(displayed.getRotationMatrix());
		matrix.postScale(scale, scale);
		matrix.postTranslate((viewWidth - displayedWidth * scale) / 2,
				(viewHeight - displayedHeight * scale) / 2);
	}

	/**
	 * 绘制图像
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// 绘制图像
		if (cropRect != null) {
			getDrawingRect(drawingRect);

			// 绘制裁剪框上下的暗色区域
			canvas.drawRect(drawingRect.left, drawingRect.top,
					drawingRect.right, cropRect.top, dimPaint);
			canvas.drawRect(drawingRect.left, cropRect.bottom, drawingRect.right,
					drawingRect.bottom, dimPaint);
			// 绘制裁剪框
			cropPath.reset();
			cropPath.addRect(cropRect.left, cropRect.top, cropRect.right,
					cropRect.bottom, Path.Direction.CCW);
			borderPaint.setColor(Color.rgb(0xff, 0x8a, 0x00));
			canvas.drawPath(cropPath, borderPaint);
		}
	}

	/**
	 * 计算裁剪框后调用父控件的onLayout
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// The frame is rebuilt when the layout changes or none exists, but only once a bitmap is
		// set. A 1080x1600 view gives a 1080 square at y 260.
		if ((changed || cropRect == null) && displayed.getBitmap() != null) {
			int width = right - left;
			int height = bottom - top;

			// 生成裁剪框, 使其适合屏幕
			int cropWidth = Math.min(width, height);
			int cropHeight = cropWidth;
			int x = (width - cropWidth) / 2;
			int y = (height - cropHeight) / 2;

			if (cropRect == null)
				cropRect = new Rect();
			cropRect.set(x, y, x + cropWidth, y + cropHeight);
		}

		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 处理拖动和双指缩放
	 */
	@Override
    public boolean onTouchEvent(MotionEvent event) {
    	// 裁剪中
		if (((CropImageActivity) activity).cropInProgress) {
    		// Returning false drops the whole gesture while a save runs.
    		return false;
    	}

        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            downX = event.getX();
            downY = event.getY();
            break;
        case MotionEvent.ACTION_POINTER_2_DOWN:
            // Zeroing startDistance makes the first two-finger move record the baseline spread
            // instead of zooming.
            startDistance = 0;
            startZoom = getScale();
            break;
        case MotionEvent.ACTION_MOVE:
            if (event.getPointerCount() == 1) {
                 // One-finger drags move by the change since the last event and then update the
                 // anchor, only at zoom 1 or above.
                 if (getScale() >= 1) { // 小于1不能移动
                    float curX = event.getX();
                    float curY = event.getY();
                    translateBy(curX - downX, curY - downY);
                    downX = curX;
                    downY = curY;
                }
            } else if (event.getPointerCount() == 2) {
                // 更新distance
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                float curDistance = (float) Math.sqrt(x * x + y * y);
                if (startDistance == 0) {
                    startDistance = curDistance;
                } else {
                    // The zoom follows the finger spread relative to the baseline. A 200 px
                    // baseline at zoom 1.5 widened to 300 px gives 2.25.
                    float curScale = curDistance / startDistance * startZoom;
                    // Zooming is centered on the midpoint between the two pointers.
                    super.zoomAt(curScale, (event.getX(0) + event.getX(1)) / 2,
                            (event.getY(0) + event.getY(1)) / 2);
                }
            }
            break;
        }

        // Runs after the first switch, so the release also gets its recentering.
        switch (event.getAction()) {
        case MotionEvent.ACTION_UP:
            centerWithDuration(200f);

            // 恢复图片大小
            float curScale = getScale();
            if (curScale < 1f) {
                float centerX = getWidth() / 2f;
                float centerY = getHeight() / 2f;
                // The restore animation lasts 100 divided by the zoom, capped at 200. Zoom 0.8
                // gives 125 and zoom 0.4 is capped at 200.
                float temp  = 100 / getScale();
                if(temp > 200){
                	temp = 200;
                }
                zoomAnimated(1f, centerX, centerY, temp);//手势放大缩小结束：复原动画
            }
            break;
        }

        return true;
	}
}
