/*
 * Serializes gift animations on screen: GIF gifts (type 5) and fixed shape gifts (type 3) each
 * have one slot, held in gifView or shapeView, plus a FIFO queue. playGif and playShape build an
 * item and enqueue it, which shows it at once if that slot is empty and queues it otherwise. When
 * a GifView or ShapeAnimView reports its end, postDispatch posts a ViewRemoveRunnable to the
 * handler, which removes the view, empties the slot and calls showNext to pull the next item of
 * that type. The parent layouts must be set before a gift is shown, and clear resets all of this
 * state.
 */
package com.eldanex.guachat.gift;

import android.content.Context;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.lib.gif.GifPlayMode;
import com.eldanex.lib.gif.GifView;
import com.eldanex.lib.gif.OnGifPlayEndListener;

import java.io.FileInputStream;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class GiftAnimManager implements
        OnShapeAnimEndListener, OnGifPlayEndListener {
    /**
     * Created lazily on the first getInstance call; the context passed on later calls is ignored.
     */
    private static GiftAnimManager instance;

    private Context context;

    /**
     * Handler() binds to the looper of the constructing thread, so end callbacks are re-posted
     * onto that thread before views are removed.
     */
    private Handler handler;

    /**
     * Shape items that arrived while a shape view was on screen, in arrival order.
     */
    private Queue<GiftItem> pendingShapeQueue = new LinkedBlockingQueue<GiftItem>();

    private Queue<GiftItem> pendingGifQueue = new LinkedBlockingQueue<GiftItem>();

    /**
     * Non-null while a GIF is on screen; enqueue treats it as the busy flag for type 5.
     */
    View gifView;

    /**
     * Non-null while a shape animation is on screen; enqueue treats it as the busy flag for type
     * 3.
     */
    View shapeView;

    FrameLayout parentLayout;

    RelativeLayout gifParentLayout;

    /**
     * Maps a gift id to the points XML asset that defines its shape; ids 99, 66 and 33 share one
     * asset, and an id with no entry gets no shape view at all.
     */
    private static SparseArray<String> fileNames = new SparseArray<String>();

    static {
        fileNames.append(99, "g_99.xml");
        fileNames.append(66, "g_99.xml");
        fileNames.append(33, "g_99.xml");
        fileNames.append(999, "g_999.xml");
        fileNames.append(9999, "g_9999.xml");
        fileNames.append(1314, "g_1314.xml");
        fileNames.append(521, "g_521.xml");
        fileNames.append(188, "g_188.xml");
        fileNames.append(6666, "g_6666.xml");
    }

    private GiftAnimManager(Context context) {
        this.context = context;
        handler = new Handler();
    }

    public static GiftAnimManager getInstance(Context context) {
        if (instance == null) {
            instance = new GiftAnimManager(context);
        }
        return instance;
    }

    /**
     * Polls the queue of the given type, so an empty queue, or a type other than 3 or 5, does
     * nothing.
     */
    void showNext(int type) {
        GiftItem next = null;
        if (type == 5) {
            next = pendingGifQueue.poll();
        }
        if (type == 3) {
            next = pendingShapeQueue.poll();
        }
        if (next != null) {
            showGift(next);
        }
    }

    /**
     * A shape view fills the FrameLayout centred, while a GIF view spans the width with wrapped
     * height at the top of the RelativeLayout.
     */
    private void addToLayout(View view, int type) {
        if (view != null) {
            if (type == 3) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                parentLayout.addView(view, lp);
            } else {
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP,
                        RelativeLayout.TRUE);
                gifParentLayout.addView(view, lp);
            }
        } else {
            // A null view comes from a failed GIF or an unmapped gift id; moving straight to the
            // next queued item keeps the queue from stalling, which can chain through several
            // failed items in a row.
            showNext(type);
        }
    }

    /**
     * Items of any type other than 3 or 5 are dropped.
     */
    private void enqueue(GiftItem gift) {
        if (gift.type == 3) {
            enqueueOrShow(gift, shapeView,
                    pendingShapeQueue);
        } else if (gift.type == 5) {
            enqueueOrShow(gift, gifView, pendingGifQueue);
        }
    }

    private void enqueueOrShow(GiftItem gift, View view,
            Queue<GiftItem> pendingQueue) {
        if (view == null) {
            showGift(gift);
        } else {
            pendingQueue.add(gift);
        }
    }

    /**
     * Posting rather than removing at once takes the removal out of the view's own end callback
     * and puts it on the handler's thread.
     */
    private void postDispatch(int type) {
        handler.post(new ViewRemoveRunnable(this, type));
    }

    /**
     * When the matching parent layout is null the item is dropped and the slot stays empty, so the
     * next enqueue shows immediately.
     */
    private void showGift(GiftItem gift) {
        if (gift.type == 5) {
            if (gifParentLayout != null) {
                gifView = createGifView(gift);
                addToLayout(gifView, 5);
            }
        } else if (gift.type == 3) {
            if (parentLayout != null) {
                // For example, giftId 66 resolves to the same XML as 99, while an unmapped id
                // leaves shapeView null and addToLayout moves on to the next item.
                String shapeFile = fileNames.get(gift.giftId);
                ShapeAnimView shapeAnim = null;
                if (shapeFile != null) {
                    shapeAnim = new ShapeAnimView(context);
                    shapeAnim.setGiftAnim(gift);
                    shapeAnim.setParentView(parentLayout);
                    shapeAnim.playGift(shapeFile, gift.filePath);
                    shapeAnim.setOnShapeAnimEndListener(this);
                    shapeAnim
                            .setOnShapeAnimPlayListener(playListener);
                }
                shapeView = shapeAnim;
                addToLayout(shapeView, 3);
            }
        }
    }

    /**
     * Any exception while opening or configuring the GIF, such as a missing file, yields null,
     * which addToLayout treats as a failed item.
     */
    private GifView createGifView(GiftItem gift) {
        GifView gifView = null;
        try {
            gifView = new GifView(context);
            gifView.setGifStream(new FileInputStream(gift.filePath),
                    GifPlayMode.ONCE);
            gifView.setOnGifPlayEndListener(this);
            gifView.setShowWidth(ScreenUtils.getScreenWidth());
            gifView.setPadding(20, 0, 20, 0);
        } catch (Exception e) {
            gifView = null;
        }
        return gifView;
    }

    /**
     * Detaching both layouts means any gift enqueued afterwards is dropped by showGift until
     * setParentLayout and setGifParentLayout are called again.
     */
    public final void clear() {
        if (parentLayout != null) {
            parentLayout.removeView(shapeView);
        }
        if (gifParentLayout != null) {
            gifParentLayout.removeView(gifView);
        }
        pendingGifQueue.clear();
        pendingShapeQueue.clear();
        shapeView = null;
        gifView = null;
        parentLayout = null;
        gifParentLayout = null;
    }

    public final void playGif(String gifPath) {
        GiftItem giftItem = new GiftItem();
        giftItem.type = 5;
        giftItem.filePath = gifPath;
        enqueue(giftItem);
    }

    /**
     * giftType becomes the giftId used for the XML lookup, filePath is the image that
     * ShapeAnimView loads, and resId is stored as cacheKey.
     */
    public final void playShape(String key, String url, int giftType,
            String resId, String filePath) {
        GiftItem giftItem = new GiftItem();
        giftItem.type = 3;
        giftItem.giftId = giftType;
        giftItem.filePath = filePath;
        giftItem.key = key;
        giftItem.url = url;
        giftItem.cacheKey = resId;
        enqueue(giftItem);
    }

    @Override
    public final void onGifPlayEnd() {
        postDispatch(5);
    }

    @Override
    public final void onShapeAnimEnd() {
        postDispatch(3);
    }

    public final void setGifParentLayout(RelativeLayout gifParentLayout) {
        this.gifParentLayout = gifParentLayout;
    }

    private OnShapeAnimPlayListener playListener;

    public final void setOnShapeAnimPlayListener(
            OnShapeAnimPlayListener l) {
        playListener = l;
    }

    public final void setParentLayout(FrameLayout parentLayout) {
        this.parentLayout = parentLayout;
    }
}
