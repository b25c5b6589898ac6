/*
 * Listener for the cancel view. It only dismisses its ActionDialog and runs no item callback.
 */
package com.eldanex.modules.widget;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {

   DismissClickListener( ActionDialog dialog ) {
      this.dialog = dialog;
   }

   final ActionDialog dialog;

   @Override
   public final void onClick(View v) {
      dialog.dismiss();
   }

}
