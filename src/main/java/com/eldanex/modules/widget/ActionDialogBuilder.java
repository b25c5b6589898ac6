/*
 * Collects a title and items; create() then builds the ActionDialog and shows it at once. The
 * dialog receives this builder's own item list, not a copy. Dismissing the dialog therefore
 * empties that list, and any later addItem calls start from an empty list.
 */
package com.eldanex.modules.widget;

import android.content.Context;

import java.util.ArrayList;

public final class ActionDialogBuilder {

   public ActionDialogBuilder(Context context) {
      this.context = context;
      this.items = new ArrayList<ActionItem>();
   }

   private Context context;
   private CharSequence title;
   private ArrayList<ActionItem> items;

   public final ActionDialog create() {
      ActionDialog dialog = new ActionDialog(context, title, items);
      dialog.show();
      return dialog;
   }

   public final ActionDialogBuilder setTitle(CharSequence title) {
      this.title = title;
      return this;
   }

   public final ActionDialogBuilder addItem(CharSequence text, ActionCallback callback) {
      items.add(new ActionItem(text, callback));
      return this;
   }

}
