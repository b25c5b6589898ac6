/*
 * Builds a bottom-anchored action sheet with an optional title, one button per ActionItem and a
 * cancel view. The constructor sets up the window and builds the whole view tree at once, so the
 * items must be final before construction. Clicking an item button runs that item's callback and
 * then dismisses the dialog; the cancel view only dismisses it. show() sets gravity, size,
 * animation and a transparent background before the window appears. dismiss() empties the item
 * list, which is the same list object the builder passed in.
 */
package com.eldanex.modules.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 弹出对话对话框
 *
 */
public final class ActionDialog extends Dialog {

   public ActionDialog(Context context, CharSequence title, ArrayList<ActionItem> items) {
      super(context);
      // This must run before buildViews, because window features can only be requested before
      // setContentView adds content.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      setCanceledOnTouchOutside(true);

      this.context = context;
      this.title = title;
      this.items = items;

      buildViews();
   }

   private CharSequence title = null;
   private ArrayList<ActionItem> items;
   private Context context;
   private LinearLayout buttonContainer;

   private void buildViews() {
      LayoutInflater inflater = LayoutInflater.from(context);
      View layout = inflater.inflate(WindowFeatures.actionDialog, null);
      buttonContainer = (LinearLayout) layout.findViewById(TitleBarIds.actionContainer);
      TextView titleText = (TextView) layout.findViewById(TitleBarIds.actionTitle);

      // A null title hides the title view with GONE, so it takes no space in the layout.
      if( title != null ) {
         titleText.setText(title);
         titleText.setVisibility(View.VISIBLE);
      } else {
         titleText.setVisibility(View.GONE);
      }

      Resources res = context.getResources();
      int numItems = items.size();
      for( int i = 0; i < numItems; i++ ) {
         final ActionItem item = items.get(i);
         Button button = (Button) inflater.inflate(WindowFeatures.actionButton, null);

         final LinearLayout.LayoutParams LP_FILL_WRAP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
         // The first button gets whatever default params addView gives a child that has none; each
         // later button fills the width and wraps its height.
         if( i > 0 ) {
            button.setLayoutParams(LP_FILL_WRAP);
         }
         button.setText(item.text);
         button.setEnabled(item.enabled);
         // Style 1 gets DrawableIds.second with white text. Every other value, including
         // ActionItem's default of 2, gets DrawableIds.third with black text.
         switch( item.style ) {
         case 1: // 警告样式
            button.setBackgroundResource(DrawableIds.second);
            button.setTextColor(res.getColor(android.R.color.white));
            break;
         default:
            button.setTextColor(res.getColor(android.R.color.black));
            button.setBackgroundResource(DrawableIds.third);
         }
         // Each listener keeps its own item reference, so clearing the list in dismiss does not
         // affect a click that is already being handled.
         button.setOnClickListener(new ActionItemClickListener(this, item));
         buttonContainer.addView(button);
      }

      layout.findViewById(TitleBarIds.actionCancel).setOnClickListener(new DismissClickListener(this));
      setContentView(layout);
   }

   @Override
   public void dismiss() {
      // The list is cleared before the window closes. The builder that created this dialog sees
      // its own list emptied too.
      items.clear();
      super.dismiss();
   }

   @Override
   public void show() {
      Window window = getWindow();
      window.setWindowAnimations(AnimationStyleIds.second);
      window.setBackgroundDrawableResource(android.R.color.transparent);

      WindowManager.LayoutParams params = window.getAttributes();
      // These attributes are set before super.show, so the dialog opens at the bottom, at full
      // width and at its content height.
      params.gravity = Gravity.BOTTOM;
      params.width = WindowManager.LayoutParams.FILL_PARENT;
      params.height = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(params);

      super.show();
   }
}
