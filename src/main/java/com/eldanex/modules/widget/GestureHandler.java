/*
 * Handler that calls its GestureViewGroup's swipe-complete listener when any message arrives.
 * SwipeGestureListener posts one such message 400 ms after a swipe-out starts.
 */
package com.eldanex.modules.widget;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class GestureHandler extends Handler {

   public GestureHandler( GestureViewGroup viewGroup ) {
      viewGroupRef = new WeakReference<GestureViewGroup>( viewGroup );
   }

   /**
    * The reference is weak, so a pending message does not keep the view group reachable. If the
    * view group has been collected, the message is ignored.
    */
   private final WeakReference<GestureViewGroup> viewGroupRef;

   @Override
   public final void handleMessage(Message msg) {
      if( viewGroupRef.get() != null ) {
         viewGroupRef.get().getSwipeCompleteListener().onSwipeComplete();
      }
   }

}
