package com.eldanex.modules.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * An EditText that reports whether it holds text, while its state is enabled.
 */
public class GEditText extends EditText {

   boolean stateEnabled = true;
   private OnEmptyStateListener onEmptyStateListener;

   public GEditText(Context context, AttributeSet attrs) {
      super(context, attrs);
      addTextChangedListener(new EditTextWatcher(this, (byte) 0));
   }

   /** Hears the field gaining and losing focus. */
   public void setGOnFocusChangeListener(OnFocusChangeListener listener) {
      setOnFocusChangeListener(listener);
   }

   public void setOnEmptyStateListener(OnEmptyStateListener listener) {
      onEmptyStateListener = listener;
   }

   final void updateEnabledState(boolean enabled) {
      if (onEmptyStateListener != null) {
         onEmptyStateListener.onEnabledChanged(enabled);
      }
   }
}
