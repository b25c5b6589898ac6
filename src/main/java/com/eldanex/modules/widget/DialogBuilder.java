package com.eldanex.modules.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Builds a {@link CustomDialog}: title, message or view, and up to three buttons. A null listener
 * just closes the dialog.
 */
public final class DialogBuilder {

   private final Context context;
   private final CustomDialog dialog;
   private CharSequence message;

   public DialogBuilder(Context context) {
      this.context = context;
      dialog = new CustomDialog(context);
   }

   public DialogBuilder setTitle(CharSequence title) {
      dialog.setTitle(title);
      return this;
   }

   public DialogBuilder setMessage(CharSequence message) {
      this.message = message;
      dialog.setMessage(message);
      return this;
   }

   public DialogBuilder setView(View view) {
      dialog.setView(view);
      return this;
   }

   /** For a dialog holding an input field: the keyboard opens with it. */
   public DialogBuilder setInputStyle() {
      dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
      return this;
   }

   public DialogBuilder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
      dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
      return this;
   }

   public DialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
      dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
      return this;
   }

   public DialogBuilder setCancelButton(CharSequence text, DialogInterface.OnClickListener listener) {
      dialog.setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
      return this;
   }

   /** Shows the dialog and returns it. */
   public CustomDialog create() {
      dialog.show();
      return dialog;
   }

   public CustomDialog show() {
      return create();
   }

   /** Shows the message beside a spinning progress bar. */
   public CustomDialog showProgress() {
      LinearLayout layout = new LinearLayout(context);
      layout.addView(new ProgressBar(context));
      dialog.setView(layout);
      return create();
   }

   /** A shown platform progress dialog with the message. */
   public ProgressDialog buildProgress() {
      ProgressDialog progress = new ProgressDialog(context);
      progress.setMessage(message);
      progress.show();
      return progress;
   }
}
