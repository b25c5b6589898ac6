package com.eldanex.guachat.ui.personal;

import android.os.IInterface;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.EditText;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.RegisterRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.ToastUtil;

/**
 * Base of the register forms: the register request, listeners on the LoginStateManager bus, the
 * password field's checks and the agreement text. The host hands its touches to onTouchOutside.
 */
public abstract class RegisterBaseFragment extends Fragment {

	protected RegisterRequest registerRequest = new RegisterRequest(toString());

	protected void registerListener(IInterface listener) {
		LoginStateManager.getInstance().getDispatcher().register(listener);
	}

	protected void unregisterListener(IInterface listener) {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
	}

	protected void showToast(int resId) {
		ToastUtil.show(getActivity(), resId);
	}

	/** Shows the password as text or hides it, the cursor kept at the end. */
	protected void setPasswordVisible(EditText edit, boolean visible) {
		edit.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
				: PasswordTransformationMethod.getInstance());
		edit.setSelection(edit.getText().length());
	}

	/** True blocks the registration: a password of anything but letters and digits, with a toast. */
	protected boolean checkPassword(EditText edit) {
		if (!edit.getText().toString().matches("[A-Za-z0-9]*")) {
			showToast(R.string.password_char_hint);
			return true;
		}
		return false;
	}

	/** "I have read and agree to the user agreement", the agreement a link to its page. */
	protected CharSequence buildAgreementText() {
		String agreement = getString(R.string.register_agreement);
		String text = getString(R.string.register_agreement_prefix) + agreement;
		SpannableString span = new SpannableString(text);
		span.setSpan(new URLSpan("file:///android_asset/webhtml/cause.html"), text.length() - agreement.length(),
				text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return span;
	}

	/** A touch on the host's screen; returns whether it was used up. */
	public boolean onTouchOutside(MotionEvent event) {
		return false;
	}
}
