/*
 * Switches the password field between plain and dotted display each time the box is checked or
 * cleared.
 */
package com.eldanex.guachat.activity.personal;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

/** RegisterActivity's "show password" box: the password shows as typed or as dots. */
final class OptimizeParam implements CompoundButton.OnCheckedChangeListener {
	private final RegisterActivity owner;

	OptimizeParam(RegisterActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		owner.passwordEdit.setTransformationMethod(isChecked ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		// Puts the cursor back at the end of the password after the display changes.
		owner.passwordEdit.setSelection(owner.passwordEdit.length());
	}
}
