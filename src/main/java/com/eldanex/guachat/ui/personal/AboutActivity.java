package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.modules.util.NetUtils;

/**
 * 关于
 */
public class AboutActivity extends PersonBaseActivity {

	ImageView arrowIcon;
	View toggleView;
	LinearLayout expandLayout;
	ScrollView scrollView;
	TextView versionText;
	private TextView contactText, websiteText, copyrightText, emailText,
			hotlineText, officialText;

	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.layout_toggle:
			// Only GONE counts as collapsed, so a section that starts INVISIBLE becomes GONE on
			// the first tap, not VISIBLE.
			int visible = expandLayout.getVisibility();
			expandLayout
					.setVisibility(visible == View.GONE ? View.VISIBLE : View.GONE);
			// The new visibility is read back after the change, so arrow_down always goes with the
			// shown section and arrow_right with the hidden one.
			if (expandLayout.getVisibility() == View.VISIBLE) {
				showExpandedState(toggleView);
				arrowIcon.setImageResource(R.drawable.arrow_down);
			} else {
				showCollapsedState(toggleView);
				arrowIcon.setImageResource(R.drawable.arrow_right);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_about_us);
		setTitle(R.string.about);

		toggleView = findViewById(R.id.text_toggle);
		expandLayout = (LinearLayout) findViewById(R.id.copyright_layout);
		arrowIcon = (ImageView) findViewById(R.id.img_arrow_indicator);

		scrollView = (ScrollView) findViewById(R.id.scrollView);
		versionText = (TextView) findViewById(R.id.text_version);
		// The name gets a "V " prefix, so a version name of 2.1.0 shows as "V 2.1.0".
		versionText.setText("V " + NetUtils.getVersionName(this));

		officialText = (TextView) findViewById(R.id.text_official);
		websiteText = (TextView) findViewById(R.id.text_website);
		contactText = (TextView) findViewById(R.id.text_contact);
		emailText = (TextView) findViewById(R.id.text_email);
		copyrightText = (TextView) findViewById(R.id.text_copyright);
		hotlineText = (TextView) findViewById(R.id.text_hotline);

		// TextUtils.isEmpty is true for both null and "", so either case keeps the layout default
		// for that field.
		if (!TextUtils.isEmpty(com.eldanex.guachat.AppConfig.contactInfo)) {
			contactText.setText(com.eldanex.guachat.AppConfig.contactInfo);
		}
		if (!TextUtils.isEmpty(com.eldanex.guachat.AppConfig.websiteInfo)) {
			websiteText.setText(com.eldanex.guachat.AppConfig.websiteInfo);
		}
		if (!TextUtils.isEmpty(com.eldanex.guachat.AppConfig.emailInfo)) {
			emailText.setText(com.eldanex.guachat.AppConfig.emailInfo);
		}
		if (!TextUtils.isEmpty(com.eldanex.guachat.AppConfig.copyrightInfo)) {
			copyrightText.setText(com.eldanex.guachat.AppConfig.copyrightInfo);
		}
		if (!TextUtils.isEmpty(com.eldanex.guachat.AppConfig.hotlineInfo)) {
			hotlineText.setText(com.eldanex.guachat.AppConfig.hotlineInfo);
		}
		if (!TextUtils.isEmpty(com.eldanex.guachat.AppConfig.officialInfo)) {
			officialText.setText(com.eldanex.guachat.AppConfig.officialInfo);
		}
	};

}
