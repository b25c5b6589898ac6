/*
 * Flies an image across the screen: it loads the image with Universal Image Loader and puts it in
 * a translucent, non-focusable full-screen window. It then moves it from (fromX, fromY) to (toX,
 * toY) over two seconds while it fades out. Only one animator plays at a time. The static
 * activeActor marks the one playing, and pendingActors queues the rest in arrival order. The path
 * is show, then showFloatingView, then loadImage, then onLoadingComplete, which starts the
 * animation; the end callback is onAnimationEnd, which removes the window and starts the next
 * queued animator. Every failure path also goes through onAnimationEnd, so one failed image never
 * stalls the queue.
 */
package com.eldanex.guachat.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.eldanex.guachat.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * <p/>
 * 图片飞行动画：加载图片后在悬浮窗口中平移并淡出，多个请求依次播放
 */

final class ImageFlyAnimator extends SimpleImageLoadingListener implements Animation.AnimationListener {
    /**
     * First-in, first-out queue of animators waiting for the current one to finish.
     */
    private static ArrayList<ImageFlyAnimator> pendingActors = new ArrayList<ImageFlyAnimator>();

    /**
     * The animator that is loading or playing; null means the next show() starts at once.
     */
    private static ImageFlyAnimator activeActor = null;

    /**
     * Weak references let these objects be collected while a load is pending; each use checks for
     * null and falls back to onAnimationEnd.
     */
    private WeakReference<ViewGroup> containerRef;
    private WeakReference<Activity> activityRef;
    private WeakReference<WindowManager> windowManagerRef;
    private String imageUrl;

    /**
     * Pixel offsets from the image view's own position, passed to TranslateAnimation as absolute
     * deltas.
     */
    private int fromX, toX, fromY, toY;

    private WeakReference<ImageView> imageViewRef;

    public ImageFlyAnimator(final Activity activity, final String url,
            final int fromX, final int toX, final int fromY, final int toY) {
        String message = "ImageViewActor " + fromX + " " + toX + " " + fromY + " " + toY;

        RoomController.resetState();

        this.activityRef = new WeakReference<Activity>(activity);
        // The window manager comes from the activity, and the floating window is later added
        // through it.
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        this.windowManagerRef = new WeakReference<WindowManager>(wm);
        this.imageUrl = url;
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    /**
     * Returns true once a load has started and false when the activity is gone or inflation gave
     * nothing; the queue loop in onAnimationEnd relies on this to skip animators that cannot
     * start.
     */
    private boolean showFloatingView() {
        boolean ret = false;
        if (activityRef.get() == null) {
            return ret;
        }
        LayoutInflater inflater = (LayoutInflater) RoomController
                .getInstance().activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, because the container is later added to the window manager as
        // its own window.
        ViewGroup container = (ViewGroup) inflater.inflate(R.layout.queue_light,
                null);

        if (container != null) {
            containerRef = new WeakReference<ViewGroup>(container);

            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(false).cacheOnDisk(true)
                    .build();
            // Set before loading: the loader calls back at once for an empty address or a cached
            // picture.
            activeActor = this;
            ImageLoader.getInstance().loadImage(imageUrl, options, this);

            ret = true;
        }
        return ret;
    }

    /**
     * Starts at once when idle, otherwise queues; if the start fails at once, activeActor stays
     * null, so the next show() is not blocked.
     */
    public final void show() {
        if (activeActor == null) {
            showFloatingView();
        } else {
            pendingActors.add(this);
        }
    }

    /**
     * Also called with a null animation from the load failure paths, so it must work when no view
     * or window was ever created.
     */
    @Override
    public final void onAnimationEnd(Animation animation) {
        ImageView imageView = imageViewRef != null ? imageViewRef.get() : null;
        RoomController.resetState();

        // Teardown is needed only once an image view exists; before that, the container was never
        // attached to the window.
        if (imageView != null) {
            ViewGroup container = containerRef.get();
            if (container != null) {
                container.removeView(imageView);
                containerRef.clear();
                containerRef = null;
            }

            WindowManager windowManager = windowManagerRef.get();
            if (windowManager != null) {
                // The container is removed from the window only if it is still referenced.
                if (container != null) {
                    windowManager.removeView(container);
                }

                windowManagerRef.clear();
                windowManagerRef = null;
            }

            imageViewRef.clear();
            imageViewRef = null;
        }

        // Cleared before the queue is drained, so that if every queued animator fails to start, a
        // later show() plays at once.
        activeActor = null;

        // Pops animators until one starts; an animator whose showFloatingView returns false is
        // dropped and never retried.
        while (pendingActors.size() > 0) {
            ImageFlyAnimator actor = pendingActors.get(0);
            pendingActors.remove(0);

            if (actor.showFloatingView()) {
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A missing bitmap is handled like a failure, which advances the queue.
        if (bitmap == null) {
            onAnimationEnd(null);
            return;
        }

        final ViewGroup container = containerRef.get();
        final Activity activity = activityRef.get();
        final WindowManager winManager = windowManagerRef.get();

        // If any weak target has been collected, the animation is abandoned and the queue moves
        // on.
        if (container == null || activity == null || winManager == null) {
            onAnimationEnd(null);
            return;
        }

        RoomController.resetState();

        ImageView imageView = imageViewRef != null ? imageViewRef.get() : null;

        // The view is built only once per animator, so a second completion, such as after a
        // cancelled load is repeated, adds no second view or window.
        if (imageView == null) {
            int fromDimen = activity.getResources().getDimensionPixelSize(R.dimen.avatar_size_60);
            imageView = new ImageView(activity);
            imageViewRef = new WeakReference<ImageView>(imageView);
            imageView.setImageBitmap(bitmap);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(fromDimen, fromDimen));

            // Full-screen toast-type window that does not take focus and may extend past the
            // screen edges, so the image can fly anywhere over the activity.
            WindowManager.LayoutParams winParams = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_TOAST,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);

            container.addView(imageView);
            winManager.addView(container, winParams);

            // Timeline: the translation runs from 0 to 2000 ms, and the fade runs from 1500 to
            // 2000 ms, so the image fades over its last half second of travel.
            TranslateAnimation translateAnim = new TranslateAnimation(fromX, toX, fromY, toY);
            translateAnim.setDuration(2000);
            translateAnim.setStartOffset(0);

            AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
            alphaAnim.setDuration(500);
            alphaAnim.setStartOffset(1500);

            // Passing false lets each child animation keep its own interpolator instead of sharing
            // the set's.
            AnimationSet animationSet = new AnimationSet(false);
            animationSet.addAnimation(translateAnim);
            animationSet.addAnimation(alphaAnim);

            imageView.startAnimation(animationSet);
            // The listener is on the translation, which ends at 2000 ms together with the fade, so
            // onAnimationEnd fires when the whole flight is over.
            translateAnim.setAnimationListener(this);
        }
    }

    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load ends this animator at once so the next queued one can play.
        onAnimationEnd(null);
    }

    /**
     * UIL cancels a load without a view when another load of the same URI (the gift's shape
     * animation) ends first: the image is asked for again.
     */
    @Override
    public final void onLoadingCancelled(String imageUri, View view) {
        // The load is repeated with the same options, and this object is again the listener.
        ImageLoader.getInstance().loadImage(imageUri, new DisplayImageOptions.Builder()
                .cacheInMemory(false).cacheOnDisk(true).build(), this);
    }
}
