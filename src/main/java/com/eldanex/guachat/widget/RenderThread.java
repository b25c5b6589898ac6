/*
 * Paints the room background once, from its own thread, onto a SurfaceHolder canvas. Black fills
 * from the top down through the video area and the flower strip; the room effect color fills the
 * rest of the screen. Each thread copies the surface's generation when built and compares it
 * before waiting, while waiting and before each fill. A thread left over from an older surface
 * therefore quits or skips drawing.
 */
package com.eldanex.guachat.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.SurfaceHolder;

import com.eldanex.guachat.R;
import com.eldanex.guachat.util.ScreenUtils;

final class RenderThread extends Thread {

    final RoomBackgroundSurfaceview surface;
    private SurfaceHolder holder;
    private final int generation;

    protected RenderThread(RoomBackgroundSurfaceview roomBackgroundSurfaceview, SurfaceHolder holder) {
        super();
        surface = roomBackgroundSurfaceview;
        this.holder = holder;
        generation = roomBackgroundSurfaceview.generation;
    }

    @Override
    public void run() {
        // A different generation means the surface was destroyed or recreated, so this stale
        // thread exits without drawing.
        if (generation != surface.generation) {
            return;
        }

        synchronized (this) {
            Canvas canvas = null;
           
            try {
                int width = ScreenUtils.getScreenWidth();
                int height = ScreenUtils.getScreenHeight();
                Paint paint = new Paint();
                paint.setColor(Color.BLACK);
                paint.setStyle(Paint.Style.FILL);

                int offset = ScreenUtils.getVideoAreaHeight();
                int flowerHeight = surface.getResources().getDimensionPixelSize(R.dimen.flower_height);

                // 等待画布可用，期间surface重建则放弃
                while (generation == surface.generation && canvas == null) {
                    // lockCanvas gives null while the surface cannot be drawn, so the loop retries
                    // every 200 ms; it also sleeps once after a successful lock.
                    canvas = holder.lockCanvas();
                    Thread.sleep(200L);
                }
                if (canvas == null) {
                    return;
                }

                if (generation == surface.generation) {
                    // Example: a 600 px video area and a 40 px flower strip make the black band
                    // cover 0 to 640, and the effect color then covers 640 to the screen height.
                    canvas.drawRect(0, 0, width, offset + flowerHeight, paint);
                }

                paint.setColor(surface.getContext().getResources().getColor(R.color.main_room_bg_effect_color));

                if (generation == surface.generation) {
                    canvas.drawRect(0, offset + flowerHeight, width, height, paint);
                }

            } catch (Exception e) {
                Log.e("RenderThread", "Failed to draw room background", e);
            } finally {
                
                if (canvas != null) {
                    // A locked canvas is always posted, even when a generation change skipped the
                    // fills, so the holder is not left locked.
                    holder.unlockCanvasAndPost(canvas);
                }
                
            }
        }
    }
}
