/*
 * A frame that feeds every touch to a gesture detector and scrolls its content with a Scroller.
 * When a drag ends without startSwipeOut having been called, the content animates back to scroll
 * 0. computeScroll steps that animation on each draw.
 */
package com.eldanex.modules.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Wraps an activity's content so that a rightward swipe slides it away and closes the activity.
 */
public class GestureViewGroup extends FrameLayout {

   final Scroller scroller;
   final GestureHandler swipeHandler;
   private final GestureDetector detector;
   private OnSwipeCompleteListener swipeCompleteListener;
   private boolean swipingOut;

   public GestureViewGroup(Context context) {
      super(context);
      scroller = new Scroller(context);
      swipeHandler = new GestureHandler(this);
      detector = new GestureDetector(context, new SwipeGestureListener(this));
   }

   public void setGestureViewGroupGoneListener(OnSwipeCompleteListener listener) {
      swipeCompleteListener = listener;
   }

   OnSwipeCompleteListener getSwipeCompleteListener() {
      return swipeCompleteListener;
   }

   final void startSwipeOut() {
      swipingOut = true;
   }

   @Override
   public boolean dispatchTouchEvent(MotionEvent ev) {
      // The detector sees each event before the children do, even events the children then
      // consume.
      detector.onTouchEvent(ev);
      int action = ev.getAction();
      if (!swipingOut && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScrollX() != 0) {
         // A drag that did not become a swipe slides back into place.
         scroller.startScroll(getScrollX(), 0, -getScrollX(), 0, 200);
         invalidate();
      }
      // The event still reaches the children after the detector has seen it.
      return super.dispatchTouchEvent(ev);
   }

   @Override
   public void computeScroll() {
      // While the animation runs, each draw moves to the next position and posts another frame;
      // once it has finished, nothing more is posted.
      if (scroller.computeScrollOffset()) {
         scrollTo(scroller.getCurrX(), scroller.getCurrY());
         postInvalidate();
      }
   }
}
