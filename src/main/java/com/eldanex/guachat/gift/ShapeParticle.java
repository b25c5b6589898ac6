/*
 * One bitmap drawn at a fixed point of a shape, with its own timing. Before drawEnabled is set,
 * drawParticle measures how far past its delay the particle is: the scale jumps from 0 to 1, grows
 * to 1.5, holds, then eases back to 1, and star particles (fading) also lose alpha once that pop
 * is over. After drawEnabled is set, each draw lowers alpha by 0.05 down to zero. Every state
 * change happens inside drawParticle, so the fade speed follows how often the view is redrawn.
 */
package com.eldanex.guachat.gift;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;

final class ShapeParticle {
    private PointF position;

    private long delay;

    private long startTime;

    private Bitmap bitmap;

    private int index;

    /**
     * Starts at 1 and drops 0.05 per draw in the fading branches, clamped at 0, so a particle
     * turns transparent after about 20 draws.
     */
    float alpha;

    /**
     * Set only for star particles, so gift particles keep full alpha until the fade-out phase.
     */
    boolean fading;

    private ColorMatrix colorMatrix;

    float scale;

    private Paint drawPaint;

    final ShapeAnimView view;

    public ShapeParticle(ShapeAnimView view, Bitmap bitmap) {
        this.view = view;
        drawPaint = new Paint();
        alpha = 1;
        fading = false;
        scale = 0.0F;
        this.bitmap = bitmap;
    }

    public final void resetColorMatrix() {
        colorMatrix = new ColorMatrix();
        colorMatrix.reset();
    }

    /**
     * startTime is captured during the build, so the delay counts from build time rather than from
     * the first draw.
     */
    public final void setTiming(long delay, int i) {
        this.delay = delay;
        index = i;
        startTime = System.currentTimeMillis();
    }

    public final void drawParticle(Canvas canvas) {
        // The alpha is applied before being lowered, so the first fade-out frame still uses the
        // current value.
        if (view.drawEnabled) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            if (colorMatrix != null) {
                colorMatrix.setScale(1.0F, 1.0F,
                        1.0F, alpha);
                paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }
            if (alpha <= 0.0F) {
                alpha = 0.0F;
            } else {
                alpha -= 0.05F;
            }
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // The translation centres the scaled bitmap on the point; for example, a 40 px bitmap
            // at scale 1.5 is drawn 60 px wide, shifted 30 px left and up.
            matrix.postTranslate(position.x - (bitmap.getWidth() * scale) / 2,
                    position.y - (bitmap.getHeight() * scale) / 2);

            canvas.drawBitmap(bitmap, matrix, paint);
        } else if (bitmap != null) {
            // Negative until the particle's delay has passed; in that time the scale stays 0, so
            // the bitmap is drawn at zero size.
            long timing = System.currentTimeMillis() - startTime - delay;
            // fading in
            if (timing >= 0) {
                // Later particles pop faster: index 0 gives 400, index 10 gives 300, index 19
                // gives 39, and index 20 or more gives 20 after the floor.
                long totalTiming = 400L
                        - index * index;
                if (totalTiming < 20L) {
                    totalTiming = 20L;
                }
                // percent reaches 1 at half of totalTiming, using integer division; for index 10
                // that is 150 ms after the delay.
                float percent = (float) timing
                        / (float) (totalTiming / 2L);
                // scale up to 1.5x, then back down to 1x
                if (percent > 1.0F) {
                    // For example, percent 1.2 gives scale 1.3, and from 1.5 onward the scale
                    // stays at 1.
                    if (percent - 1.0F < 0.5F) {
                        scale = 2.5F - percent;
                    } else {
                        scale = 1.0F;
                    }
                } else {
                    if (percent > 0.5F) {
                        percent = 0.5F;
                    }
                    scale = 1.0F + percent;
                }
                // fading out
                if (colorMatrix != null) {
                    // Only star particles fade here, and only once their pop has finished.
                    if (percent > 1.0F && fading) {
                        colorMatrix.setScale(1.0F,
                                1.0F, 1.0F,
                                alpha);
                        if (alpha <= 0.0F) {
                            alpha = 0.0F;
                        } else {
                            alpha -= 0.05;
                        }
                    }
                }
            }

            drawPaint.setAntiAlias(true);

            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postTranslate(position.x - (bitmap.getWidth() * scale) / 2,
                    position.y - (bitmap.getHeight() * scale) / 2);
            if (colorMatrix != null) {
                drawPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }

            canvas.drawBitmap(bitmap, matrix, drawPaint);
        }
    }

    public final void setInitialPosition(PointF point) {
        // A copy of the point, so later changes to the parsed point do not move the particle.
        position = new PointF(point.x, point.y);
    }

}
