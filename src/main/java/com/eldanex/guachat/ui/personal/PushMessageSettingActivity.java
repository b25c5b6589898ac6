/*
 * Edits four push-notification toggles shown as selectable ImageViews, and animates a settings
 * panel open or closed when the master toggle is clicked. onCreate restores the toggles from a
 * pipe-separated preference string. finish writes them back in the order push, vibrate, sound,
 * night, followed by a fixed time window, and asks the application to report the settings. A
 * selected toggle is stored as "0" and an unselected one as "1".
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.modules.util.PrefsUtils;

public class PushMessageSettingActivity extends PersonBaseActivity implements
		Animation.AnimationListener {
	private ImageView pushSwitch;
	private ImageView voiceSwitch;
	private ImageView vibrateSwitch;
	private ImageView nightSwitch;
	private View settingsPanel;
	ScaleAnimation expandAnimation;
	ScaleAnimation collapseAnimation;

	@Override
	public void click(View paramView) {
		switch (paramView.getId()) {
		default:
			return;
		case R.id.rl_push_message_setting:
			pushSwitch.setSelected(!pushSwitch.isSelected());
			// The panel's direction follows its current visibility, not the toggle's new state.
			// The panel collapses vertically toward a pivot near its top, and fillAfter holds the
			// last frame until onAnimationEnd sets the visibility.
			if (settingsPanel.getVisibility() == View.VISIBLE) {
				collapseAnimation = new ScaleAnimation(1.0F, 1.0F, 1.0F, 0.0F,
						0.0F, 1.0F);
				collapseAnimation.setDuration(300L);
				collapseAnimation.setFillAfter(true);
				collapseAnimation.setAnimationListener(this);
				settingsPanel.startAnimation(collapseAnimation);
			}else{
				expandAnimation = new ScaleAnimation(1.0F, 1.0F, 0.0F, 1.0F,
						0.0F, 0.0F);
				expandAnimation.setDuration(300L);
				expandAnimation.setFillAfter(true);
				expandAnimation.setAnimationListener(this);
				settingsPanel.startAnimation(expandAnimation);
			}
			break;
		case R.id.rl_push_vibrator_control:
			vibrateSwitch.setSelected(!vibrateSwitch.isSelected());
			break;
		case R.id.rl_push_sound_control:
			voiceSwitch.setSelected(!voiceSwitch.isSelected());
			break;
		case R.id.rl_push_disturb_control:
			nightSwitch.setSelected(!nightSwitch.isSelected());
			break;
		}
	}

	@Override
	public void finish() {
		StringBuilder localStringBuilder = new StringBuilder();
		// For example, push selected and the rest unselected gives "0|1|1|1|22:00|8:00".
		if (pushSwitch.isSelected())
			localStringBuilder.append("0|");
		else
			localStringBuilder.append("1|");
		if (vibrateSwitch.isSelected())
			localStringBuilder.append("0|");
		else
			localStringBuilder.append("1|");
		if (voiceSwitch.isSelected())
			localStringBuilder.append("0|");
		else
			localStringBuilder.append("1|");
		if (nightSwitch.isSelected())
			localStringBuilder.append("0|");
		else
			localStringBuilder.append("1|");
		localStringBuilder.append("22:00|8:00");
		PrefsUtils.putString(this, "guagua", "key_push_setting", localStringBuilder.toString());
		((GuaGuaApplication) getApplicationContext()).reportPushSettings();
		super.finish();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Any animation other than expandAnimation hides the panel.
		if(animation==expandAnimation){
			showView(settingsPanel);
		}else {
			hideView(settingsPanel);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_message_setting);
		setTitle(getString(R.string.push_message_setting));
		settingsPanel = findViewById(R.id.setting_panel);

		voiceSwitch = (ImageView) findViewById(R.id.voice_setting);
		vibrateSwitch = (ImageView) findViewById(R.id.vibrate_setting);
		// Vibrate starts selected, which holds when nothing has been saved yet.
		vibrateSwitch.setSelected(true);
		nightSwitch = (ImageView) findViewById(R.id.night_setting);
		pushSwitch = (ImageView) findViewById(R.id.push_setting);

		String str = PrefsUtils.getString(this, "guagua", "key_push_setting");
		if (!TextUtils.isEmpty(str)) {
			// Expects at least four integer fields. Values other than 0 or 1 leave that toggle as
			// it was.
			String[] data_array = str.split("\\|");
			if (Integer.valueOf(data_array[1]).intValue() == 0) {
				vibrateSwitch.setSelected(true);
			} else if (Integer.valueOf(data_array[1]).intValue() == 1) {
				vibrateSwitch.setSelected(false);
			}
			if (Integer.valueOf(data_array[2]).intValue() == 0) {
				voiceSwitch.setSelected(true);
			} else if (Integer.valueOf(data_array[2]).intValue() == 1) {
				voiceSwitch.setSelected(false);
			}
			if (Integer.valueOf(data_array[3]).intValue() == 0) {
				nightSwitch.setSelected(true);
			} else if (Integer.valueOf(data_array[3]).intValue() == 1) {
				nightSwitch.setSelected(false);
			}
			// A saved push value of 0 hides the panel and 1 shows it. With no saved string, the
			// panel keeps the layout's visibility.
			if (Integer.valueOf(data_array[0]).intValue() == 0) {
				pushSwitch.setSelected(true);
				hideView(settingsPanel);
			} else if (Integer.valueOf(data_array[0]).intValue() == 1) {
				pushSwitch.setSelected(false);
				showView(settingsPanel);
			}

		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
