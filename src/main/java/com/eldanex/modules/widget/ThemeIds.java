/*
 * Short constant names for the slide-in-from-right and slide-out-to-right animation resources.
 */
package com.eldanex.modules.widget;

import com.eldanex.guachat.R;

public final class ThemeIds {

   public static final int first = R.anim.slide_in_from_right;
   public static final int second = R.anim.slide_out_to_right;

}
