/*
 * Scrolls one line of text leftward from the right edge across a transparent surface drawn above
 * other windows. setformatText restarts the loop, and run redraws, steps the line and reposts
 * itself on the view's queue until the whole line has passed the left edge.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.eldanex.client.room.packet.MarqueeMessage;
import com.eldanex.guachat.R;

/**
 * The room's marquee: a line from the room server that scrolls once across the top of the video,
 * drawn on a transparent surface.
 */
public class MarqueeSurfaceText extends SurfaceView implements Runnable {

	/**
	 * 3 pixels every 30 ms, about 100 pixels a second.
	 */
	static final int STEP_MILLIS = 30;
	static final float STEP_PIXELS = 3f;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private String text;
	private float offset;

	public MarqueeSurfaceText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setZOrderOnTop(true);
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		paint.setColor(Color.WHITE);
		paint.setTextSize(getResources().getDimension(R.dimen.marquee_text_size));
	}

	/** Starts scrolling the message's line from the right edge. */
	public void setformatText(MarqueeMessage message) {
		text = message.content;
		// Before layout getWidth() is 0, so the line would start at the left edge.
		offset = getWidth();
		// Drops a pending step so a new message never runs two loops at once, which would double
		// the speed.
		removeCallbacks(this);
		post(this);
	}

	@Override
	public void run() {
		SurfaceHolder holder = getHolder();
		// Without a valid surface no frame is drawn, but the offset still advances below.
		Canvas canvas = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas() : null;
		if (canvas != null) {
			canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
			if (text != null) {
				// The ascent is negative and the descent positive, so this baseline centres the
				// glyphs vertically.
				canvas.drawText(text, offset, getHeight() / 2f - (paint.ascent() + paint.descent()) / 2f, paint);
			}
			holder.unlockCanvasAndPost(canvas);
		}
		offset -= STEP_PIXELS;
		if (text != null && offset > -paint.measureText(text)) {
			postDelayed(this, STEP_MILLIS);
		} else {
			text = null;
		}
	}
}
