/*
 * After every edit, recomputes whether a GEditText counts as enabled and passes the result to
 * updateEnabledState. The value is true only when the text is non-empty and the stateEnabled flag
 * is set, so empty text always gives false. The before-change and during-change callbacks do
 * nothing.
 */
package com.eldanex.modules.widget;

import android.text.Editable;
import android.text.TextWatcher;

final class EditTextWatcher implements TextWatcher {

   private EditTextWatcher( GEditText editText ) {
      this.editText = editText;
   }

   /**
    * The byte argument is ignored; this constructor only forwards the edit text.
    */
   EditTextWatcher( GEditText editText, byte unused ) {
      this( editText );
   }

   final GEditText editText;

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {}

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

   @Override
   public final void afterTextChanged(Editable s) {
      final boolean enabled = (editText.getText().toString().length() > 0) && editText.stateEnabled;
      editText.updateEnabledState(enabled);
   }

}
