/*
 * Turns touch gestures on a GestureViewGroup into a horizontal drag and a rightward swipe-out.
 * onScroll moves the content with the finger but never lets it pass scrollX 0 to the left. A fast
 * enough rightward fling animates the content off to the right over 400 ms. The fling also queues
 * a message that fires the swipe-complete listener when the animation ends. Every callback returns
 * false.
 */
package com.eldanex.modules.widget;

import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;

final class SwipeGestureListener implements GestureDetector.OnGestureListener {

   SwipeGestureListener( GestureViewGroup viewGroup ) {
      this.viewGroup = viewGroup;
   }

   final GestureViewGroup viewGroup;

   @Override
   public final boolean onDown(MotionEvent e) {
      return false;
   }

   @Override
   public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
      // A fling counts only if its rightward velocity is above 100 and the finger moved more than
      // 80 px to the right. Both the velocity and the movement must also be more horizontal than
      // vertical.
      if( (velocityX > 100.0F) &&
         ((e2.getX() - e1.getX()) > 80) &&
         (java.lang.Math.abs(velocityX) > java.lang.Math.abs(velocityY)) &&
         (java.lang.Math.abs(e2.getX() - e1.getX()) > java.lang.Math.abs(e2.getY()-e1.getY()))) {
         viewGroup.startSwipeOut();
         int currX = viewGroup.getScrollX();
         int endX = - currX;
         // The scroll ends at scrollX = -width. For example, with width 480 and scrollX -100,
         // length is 380, so the 400 ms scroll moves from -100 to -480.
         int length = viewGroup.getWidth() - endX;
         viewGroup.scroller.startScroll(viewGroup.getScrollX(), 0, -length, 0, 400);
         viewGroup.invalidate();
         Message message = Message.obtain();
         // The delay matches the scroll duration, so onSwipeComplete runs as the animation
         // finishes.
         viewGroup.swipeHandler.sendMessageDelayed(message, 400L);
      }
      return false;
   }

   @Override
   public final void onLongPress(MotionEvent e) {}

   @Override
   public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
      int currX = viewGroup.getScrollX();
      int endX = -currX;
      float scrollValue = e2.getX() - e1.getX();
      // endX is how far the content currently sits to the right. After a net leftward drag, the
      // content snaps back to 0 while endX is less than the drag distance plus 120 px.
      if (scrollValue < 0 && endX < java.lang.Math.abs(scrollValue) + 120) {
         viewGroup.scrollTo(0, 0);
      } else {
         // This clamps the move at 0. With scrollX -50 and distanceX 70, scrolling by 70 would
         // reach +20, so it scrolls by 50 instead and stops at 0.
         distanceX = endX - distanceX < 0 ? -endX : -distanceX;
         viewGroup.scrollBy((int) -distanceX, 0);
      }
      return false;
   }

   @Override
   public final void onShowPress(MotionEvent e) {}

   @Override
   public final boolean onSingleTapUp(MotionEvent e) {
      return false;
   }

}
