/*
 * Listener for an item button. It runs the item's callback when one is set and then dismisses the
 * dialog, so the callback runs while the dialog is still showing.
 */
package com.eldanex.modules.widget;

import android.view.View;

final class ActionItemClickListener implements View.OnClickListener {

   ActionItemClickListener( ActionDialog dialog, ActionItem item ) {
      this.dialog = dialog;
      this.item = item;
   }

   final ActionDialog dialog;
   final ActionItem item;

   @Override
   public final void onClick(View v) {
      if (item.callback != null) {
         item.callback.onAction();
      }
      dialog.dismiss();
   }

}
