/*
 * Fills itself with the unlogin_page layout at full size and attaches a LoginClickListener to its
 * login button. If the layout has no btn_login, no listener is set and no error is raised.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.eldanex.guachat.R;

public class UnloginView extends FrameLayout {
	
	private Button loginButton;

	public UnloginView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews();
	}

	public UnloginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public UnloginView(Context context) {
		super(context);
		initViews();
	}
	
	private void initViews() {
		Context context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the match-parent parameters below decide its size in this
		// frame.
		View contentView = inflater.inflate(R.layout.unlogin_page, null);
		addView(contentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		loginButton = (Button) contentView.findViewById(R.id.btn_login);
		if (loginButton != null) {
			loginButton.setOnClickListener(new LoginClickListener(this));
		}
	}

}
