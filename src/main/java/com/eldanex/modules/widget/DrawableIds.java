/*
 * Short constant names for drawable resource ids. ActionDialog uses second for style-1 buttons and
 * third for every other button.
 */
package com.eldanex.modules.widget;

import com.eldanex.guachat.R;

public final class DrawableIds {

   public static final int first = R.drawable.bg_gtabbar_vertialline;
   public static final int second = R.drawable.bg_menu_item_black_selector;
   public static final int third = R.drawable.bg_menu_item_gray_selector;
   public static final int fourth = R.drawable.window_background;

}
