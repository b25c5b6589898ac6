/*
 * Custom view that draws a gift as a shape made of particles. playGift records the points asset
 * and loads the gift image through Universal Image Loader. When the image arrives it is scaled,
 * the star bitmap is loaded and ShapeAnimBuildTask fills particles and bgParticles. draw then
 * paints the stars followed by the gift particles each time the frame dispatcher invalidates the
 * view. stop is reached after the final timeout, on repeated load failure or from
 * surfaceDestroyed; it unregisters the frame callback and notifies the end listener, with running
 * ensuring this happens once.
 */
package com.eldanex.guachat.gift;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.eldanex.lib.gif.GifFrameDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ShapeAnimView extends View implements SurfaceHolder.Callback,
        ImageLoadingListener {
    /**
     * For 117-point shapes, drawing of gift particles starts at this index, skipping the first 32.
     */
    private static int startIndex = 32;

    private GiftItem giftAnim;

    /**
     * True from init until stop; the build task, the refresh callback and image completion check
     * it to abandon work.
     */
    boolean running;

    Context context;

    private OnShapeAnimEndListener endListener;

    private OnShapeAnimPlayListener playListener;

    boolean loaded = false;

    Bitmap giftBitmap;

    Bitmap starsBitmap;

    Bitmap tianBitmap;

    Bitmap changBitmap;

    Bitmap diBitmap;

    Bitmap jiuBitmap;

    Bitmap foreverBitmap;

    private String imageUrl;

    String pointsFile;

    ViewRefreshCallback frameCallback;

    /**
     * The gift image is cached on disk but not in memory.
     */
    DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();

    /**
     * A retry is made while this is at most 3, so a failing image is tried five times in all
     * before stop.
     */
    private int retryCount = 0;

    public ShapeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ShapeAnimView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    ArrayList<ShapeParticle> particles;

    ArrayList<ShapeParticle> bgParticles;

    ArrayList<PointF> points;

    ShapeXmlParser pointParser;

    /**
     * Static and shared by all instances, so the most recent setParentView call sets it for every
     * view.
     */
    static int parentWidth;

    float scale = 0;

    Matrix matrix = new Matrix();

    static int parentHeight;

    /**
     * Stretches to exactly the target size regardless of aspect ratio; for example, an 80×40
     * bitmap scaled to 40×40 uses factors 0.5 and 1.0. The bitmap must be non-null.
     */
    private static Bitmap scaleBitmap(Bitmap bitmap, float dstWidth,
            float dstHeight) {

        float scaleWidth = dstWidth / bitmap.getWidth();
        float scaleHeight = dstHeight / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap scaleBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return scaleBitmap;
    }

    /**
     * Returns -1 for null, empty or unparsable input; for example, "2.5" gives 2.5 and "abc" gives
     * -1.
     */
    static float parseFloatOrDefault(String value) {
        float f = -1;
        if (TextUtils.isEmpty(value)) {
            return f;
        }

        try {
            f = Float.parseFloat(value);
        } catch (NumberFormatException e) {
        }
        return f;
    }

    float offset = 0;

    private final int particleCountLarge = 166;

    private final int particleCountSmall = 109;

    private final int particleCountMid = 117;

    /**
     * False while particles appear; DelayedStartRunnable sets it to true, which switches every
     * particle to its fade-out branch.
     */
    boolean drawEnabled = false;

    float progress = 0;

    /**
     * Returns null if the asset cannot be opened or read.
     */
    private Bitmap loadAsset(String filename) {
        AssetManager am = getResources().getAssets();
        Bitmap image = null;
        try {
            InputStream bitmap = am.open(filename);
            image = BitmapFactory.decodeStream(bitmap);
            bitmap.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * The order matters: entries 0 to 3 supply the bitmaps for points 162 to 165, and the length
     * of 4 also trims the star count in draw.
     */
    private String[] frameNames = new String[] { "tian_9999.png",
            "chang_9999.png", "di_9999.png", "jiu_9999.png" };

    String[] foreverNames = new String[] { "Forever_999.png" };

    private void init() {
        running = true;
        frameCallback = new ViewRefreshCallback(this);
    }

    /**
     * Synchronizing the running check means the end listener fires at most once, even when several
     * stop paths overlap.
     */
    final synchronized void stop() {
        if (running) {
            running = false;
            GifFrameDispatcher.getInstance().removeCallback(frameCallback);
            if (endListener != null) {
                endListener.onShapeAnimEnd();
            }
        }
    }

    /**
     * Each overlay bitmap is loaded once and scaled to 60×60; this is called from the build task's
     * background thread.
     */
    public final void loadFrames() {
        if (tianBitmap == null) {
            tianBitmap = loadAsset(frameNames[0]);
            tianBitmap = scaleBitmap(tianBitmap, 60.0F,
                    60.0F);
        }
        if (changBitmap == null) {
            changBitmap = loadAsset(frameNames[1]);
            changBitmap = scaleBitmap(changBitmap,
                    60.0F, 60.0F);
        }
        if (diBitmap == null) {
            diBitmap = loadAsset(frameNames[2]);
            diBitmap = scaleBitmap(diBitmap, 60.0F,
                    60.0F);
        }
        if (jiuBitmap == null) {
            jiuBitmap = loadAsset(frameNames[3]);
            jiuBitmap = scaleBitmap(jiuBitmap, 60.0F,
                    60.0F);
        }
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        giftBitmap = scaleBitmap(bitmap, 40.0F,
                40.0F);
        if (running) {
            starsBitmap = loadAsset("fiexdgift_bg_stars.png");
            new ShapeAnimBuildTask(this).execute();
            if (playListener != null) {
                playListener.onShapeAnimPlay(giftAnim, giftBitmap);
            }
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        if (retryCount <= 3) {
            retryCount++;
            ImageLoader.getInstance().loadImage(imageUrl, imageOptions, this);
        } else {
            stop();
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    /**
     * UIL cancels a load without a view when another load of the same URI (the gift's fly
     * animation) ends first; it counts as a failed try.
     */
    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        onLoadingFailed(imageUri, view, null);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {}

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Starts a fresh load of the stored image URL, with results arriving through the same
        // listener methods.
        ImageLoader.getInstance().loadImage(imageUrl, imageOptions, this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        stop();
    }

    /**
     * filename names the points XML asset and imageUrl the gift image; the image load completing
     * is what starts the build.
     */
    public final void playGift(String filename, String imageUrl) {
        pointsFile = filename;
        this.imageUrl = imageUrl;
        ImageLoader.getInstance().loadImage(imageUrl, imageOptions, this);
    }

    /**
     * Loaded once and scaled to 150×100.
     */
    public final void loadForeverBitmap() {
        if (foreverBitmap == null) {
            foreverBitmap = loadAsset(foreverNames[0]);
            foreverBitmap = scaleBitmap(foreverBitmap,
                    150.0F,
                    100.0F);
        }
    }

    @Override
    public void draw(Canvas arg0) {
        super.draw(arg0);
        if (arg0 != null) {
            // For 109 or 166 stars, the last one or four are skipped, so the stars at the points
            // carrying overlay bitmaps are not drawn; for example, 166 stars draw indices 0 to
            // 161.
            if (bgParticles != null) {
                int bgParticleCount = bgParticles.size();
                if (bgParticleCount == 109) {
                    bgParticleCount = 109
                            - foreverNames.length;
                } else if (bgParticleCount == 166) {
                    bgParticleCount = 166
                            - frameNames.length;
                }
                if (bgParticleCount > 0) {
                    for (int i = 0; i < bgParticleCount
                            && i < bgParticles.size(); i++) {
                        bgParticles.get(i).drawParticle(arg0);
                    }
                }
            }
            if (particles != null
                    && particles.size() > 0) {
                int start = 0;
                if (particles.size() == 117) {
                    start = startIndex;
                }
                for (int i = start; i < particles.size(); i++) {
                    particles.get(i).drawParticle(arg0);
                }
            }
        }
    }

    public void setGiftAnim(GiftItem giftAnim) {
        this.giftAnim = giftAnim;
    }

    public void setOnShapeAnimEndListener(OnShapeAnimEndListener l) {
        endListener = l;
    }

    public void setOnShapeAnimPlayListener(OnShapeAnimPlayListener l) {
        playListener = l;
    }

    /**
     * Measured sizes are those at call time, which are 0 if the parent has not been measured yet.
     */
    public void setParentView(FrameLayout parentView) {
        if (null != parentView) {
            parentHeight = parentView.getMeasuredHeight();
            parentWidth = parentView.getMeasuredWidth();
        }
    }
}
