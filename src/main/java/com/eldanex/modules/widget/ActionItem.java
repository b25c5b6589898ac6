/*
 * Data for one dialog button: text, an optional callback, an enabled flag and a style.
 * ActionDialog reads these package-visible fields directly.
 */
package com.eldanex.modules.widget;

public final class ActionItem {

   public ActionItem(CharSequence text, ActionCallback callback) {
      this.text = text;
      this.callback = callback;
      this.tag = null;
   }

   CharSequence text;
   boolean enabled = true;
   /**
    * With the default of 2, ActionDialog uses its non-warning look; only 1 selects the warning
    * style.
    */
   int style = 2;
   private Object tag;
   ActionCallback callback = null;

}
