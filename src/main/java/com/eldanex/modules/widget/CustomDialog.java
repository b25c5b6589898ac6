package com.eldanex.modules.widget;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The dialog that {@link DialogBuilder} builds.
 */
public class CustomDialog extends AlertDialog {

   public CustomDialog(Context context) {
      super(context);
   }
}
