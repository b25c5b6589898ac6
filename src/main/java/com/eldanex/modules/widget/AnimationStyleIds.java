/*
 * Short constant names for window animation styles; ActionDialog.show uses second for its window
 * animation.
 */
package com.eldanex.modules.widget;

import com.eldanex.guachat.R;

public final class AnimationStyleIds {

   public static final int first = R.style.AnimFade;
   public static final int second = R.style.AnimBottom;
   public static final int third = R.style.AnimRight;

}
