/*
 * Callback that GestureHandler runs when the delayed message from a swipe-out arrives.
 */
package com.eldanex.modules.widget;

public interface OnSwipeCompleteListener {

   void onSwipeComplete();

}
