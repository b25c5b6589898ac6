package com.eldanex.lib.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.view.View;

import java.io.InputStream;

/**
 * Stand-in for the GIF library: a view that plays a GIF with android.graphics.Movie, scaled to
 * the width it is given. In ONCE mode it stops on the last frame and tells its listener.
 */
public class GifView extends View implements GifFrameCallback {
    private Movie movie;
    private GifPlayMode mode = GifPlayMode.LOOP;
    private OnGifPlayEndListener endListener;
    private int showWidth;
    private long startTime;
    private boolean ended;

    public GifView(Context context) {
        super(context);
    }

    /** Reads the GIF; a stream that holds no GIF leaves the view empty and ends it. */
    public void setGifStream(InputStream stream, GifPlayMode mode) {
        this.mode = mode;
        movie = Movie.decodeStream(stream);
        startTime = 0;
        ended = false;
        if (movie == null || movie.duration() <= 0) {
            // Ends once the view is shown, when its listener is set.
            post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        } else {
            GifFrameDispatcher.getInstance().addCallback(this);
        }
        requestLayout();
    }

    public void setOnGifPlayEndListener(OnGifPlayEndListener listener) {
        endListener = listener;
    }

    public void setShowWidth(int width) {
        showWidth = width;
        requestLayout();
    }

    private float scale() {
        int width = showWidth - getPaddingLeft() - getPaddingRight();
        return movie == null || movie.width() == 0 || width <= 0 ? 1f : (float) width / movie.width();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            setMeasuredDimension(0, 0);
        } else {
            float scale = scale();
            setMeasuredDimension((int) (movie.width() * scale) + getPaddingLeft() + getPaddingRight(),
                    (int) (movie.height() * scale) + getPaddingTop() + getPaddingBottom());
        }
    }

    @Override
    public void onFrame() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        long elapsed = now - startTime;
        if (mode == GifPlayMode.ONCE && elapsed >= duration) {
            movie.setTime(duration);
            finish();
        } else {
            movie.setTime((int) (elapsed % duration));
        }
        float scale = scale();
        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop());
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
    }

    private void finish() {
        GifFrameDispatcher.getInstance().removeCallback(this);
        if (!ended) {
            ended = true;
            if (endListener != null) {
                endListener.onGifPlayEnd();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        GifFrameDispatcher.getInstance().removeCallback(this);
    }
}
