package com.eldanex.modules.widget;

import com.eldanex.guachat.R;

/**
 * Ids of the views in the custom title bar and in the action dialog.
 */
public final class TitleBarIds {

   public static final int leftButton = R.id.title_button_left;
   public static final int rightButton = R.id.title_button_right;
   public static final int title = R.id.title_text;
   public static final int actionContainer = R.id.popup_menu_layout;
   public static final int actionTitle = R.id.popup_menu_title;
   public static final int actionCancel = R.id.popup_menu_btn_cancel;

}
