/*
 * Builds the particle timeline for a ShapeAnimView off the UI thread. It parses the shape's points
 * if needed and makes one fading star particle per point, then one gift-image particle per point
 * with its own staggered start. Back on the UI thread it hands both lists to the view, registers
 * the view's frame callback so each frame causes a redraw, and posts DelayedStartRunnable after
 * totalDelay to start the fade-out. If the view stopped in the meantime, or no points were found,
 * it stops the view instead.
 */
package com.eldanex.guachat.gift;

import android.graphics.PointF;
import android.os.AsyncTask;
import android.os.Handler;

import com.eldanex.lib.gif.GifFrameDispatcher;

import java.util.ArrayList;

final class ShapeAnimBuildTask extends AsyncTask<Void, Void, Object> {
    private ArrayList<ShapeParticle> giftParticles;

    private ArrayList<ShapeParticle> pointParticles;

    final ShapeAnimView view;

    /**
     * Milliseconds from the build until the fade-out begins: 400 plus every star step and every
     * gift step.
     */
    private long totalDelay;

    ShapeAnimBuildTask(ShapeAnimView view) {
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Void... params) {
        // Parsing happens only once per view; points are reused if they are already present.
        if (view.points == null || view.points.size() <= 0) {
            view.pointParser = new ShapeXmlParser(view.context, view.pointsFile);
            view.pointParser.parsePoints();
            view.points = view.pointParser.getPoints();
        }
        if (view.points != null && view.points.size() > 0) {
            totalDelay = 400L;
            pointParticles = new ArrayList<ShapeParticle>();
            int count = view.points.size();
            // Spreads the star appearances over about four seconds; for count 166 each step is
            // 4000 / 166 = 24 ms, and the guard above keeps count above zero.
            int starWaitTime = 4000 / count;
            long scatterDelay = totalDelay;
            for (int i = 0; i < count; i++) {
                PointF point = view.points.get(i);
                if (point != null) {
                    ShapeParticle particle = new ShapeParticle(view, view.starsBitmap);
                    particle.setInitialPosition(point);
                    particle.fading = true;
                    totalDelay += (starWaitTime);
                    // scatterDelay grows only for the first ten stars, so gift particles begin
                    // long before the star phase ends; with 166 points this gives 400 + 10 × 24 =
                    // 640.
                    scatterDelay = i < 10 ? (scatterDelay + (starWaitTime))
                            : scatterDelay;
                    // With 166 points, star 0 appears 424 ms after the build and the last star
                    // appears at 400 + 166 × 24 = 4384 ms.
                    particle.setTiming(totalDelay, i);
                    particle.resetColorMatrix();
                    pointParticles.add(particle);
                }
            }
            giftParticles = new ArrayList<ShapeParticle>();
            int gitWaitTime = starWaitTime;
            // A floor of 1500 ms, so the 640 from the 166-point example becomes 1500.
            scatterDelay = scatterDelay < 1500L ? 1500L
                    : scatterDelay;
            // Point counts 166 and 109 select extra overlay bitmaps, which are loaded here on the
            // background thread.
            if (count == 166) {
                view.loadFrames();
            } else if (count == 109) {
                view.loadForeverBitmap();
            }
            for (int i = 0; i < count; i++) {
                ShapeParticle particle = null;
                if (count == 166) {
                    // The last four points of a 166-point shape take the four frame bitmaps in
                    // order, and each waits 200 ms instead of starWaitTime.
                    if (i == 162) {
                        particle = new ShapeParticle(view, view.tianBitmap);
                        gitWaitTime = 200;
                    } else if (i == 163) {
                        particle = new ShapeParticle(view, view.changBitmap);
                        gitWaitTime = 200;
                    } else if (i == 164) {
                        particle = new ShapeParticle(view, view.diBitmap);
                        gitWaitTime = 200;
                    } else if (i == 165) {
                        particle = new ShapeParticle(view, view.jiuBitmap);
                        gitWaitTime = 200;
                    } else {
                        particle = new ShapeParticle(view, view.giftBitmap);
                    }
                } else if (count == 109
                        && i == 109
                                - view.foreverNames.length) {
                    particle = new ShapeParticle(view, view.foreverBitmap);
                    gitWaitTime = 300;
                } else {
                    particle = new ShapeParticle(view, view.giftBitmap);
                }
                particle.setInitialPosition(view.points.get(i));
                // For 166 points the gift steps add 162 × 24 + 4 × 200 = 4688, so totalDelay
                // reaches 4384 + 4688 = 9072 ms before the fade-out.
                totalDelay += +(gitWaitTime);
                scatterDelay += (gitWaitTime);
                // Gift timing runs from scatterDelay and not from totalDelay, so with 166 points
                // the first gift appears at 1524 ms while stars are still appearing.
                particle.setTiming(scatterDelay, i);
                particle.resetColorMatrix();
                giftParticles.add(particle);
            }
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // running is false if stop was reached while this task was building.
        if (!view.running || (giftParticles == null && pointParticles == null)) {
            view.stop();
        } else {
            view.particles = new ArrayList<ShapeParticle>(giftParticles);
            view.bgParticles = new ArrayList<ShapeParticle>(pointParticles);

            // From here on, each dispatcher frame invalidates the view, which drives the particle
            // updates.
            GifFrameDispatcher.getInstance().addCallback(view.frameCallback);
            Handler handler = new Handler();
            // onPostExecute runs on the UI thread, so this handler posts back to it.
            handler.postDelayed(new DelayedStartRunnable(this), totalDelay);
        }
    }
}
