package com.eldanex.modules.widget;

import com.eldanex.guachat.R;

/**
 * Layouts of the custom title bar and of the action dialog.
 */
public final class WindowFeatures {

   public static final int titleBarLayout = R.layout.title_bar;
   public static final int actionDialog = R.layout.popup_menu;
   public static final int actionButton = R.layout.popup_menu_item;

}
