package com.eldanex.guachat.adapter;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import com.eldanex.guachat.widget.FaceViewPager;

/**
 * Applies a click on a face row to the adapter's EditText. Nothing happens if that EditText is
 * null.
 */
final class FaceClickListener implements View.OnClickListener {
	final FaceAdapter adapter;
	String faceCode;

	FaceClickListener(FaceAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		if (adapter.editText != null) {
			int curRange = adapter.editText.getSelectionStart();
			int end = adapter.editText.getSelectionEnd();
			Editable editable = adapter.editText.getEditableText();
			// The selected text is removed first. The face is then inserted at the selection
			// start, or for "20080" a key event is sent when nothing was selected.
			editable.delete(curRange, end);
			if (this.faceCode.equals("20080")) {
				if (curRange == end) {
					KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
					adapter.editText.onKeyDown(KeyEvent.KEYCODE_DEL, event);
				}
			} else {
				editable.insert(curRange, FaceViewPager.getFaceText(faceCode));
			}
		}
	}
}
