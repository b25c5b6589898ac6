/*
 * Hosts the app's five main screens as embedded activities in a TabHost and drives them from five
 * radio buttons rather than the tab widget. Checking a button switches the tab by tag, unchecks
 * the other four and slides the bg_main_move highlight from the previous button layout to the new
 * one. onCreate also registers receivers for the total count, private-page jump, login and
 * clear-count actions, starts repeating alarms for the message and push services, and moves to the
 * singASong tab when there is no network. Lifecycle calls and activity results are passed to the
 * embedded activities through the LocalActivityManager.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.LocalActivityManager;
import android.app.PendingIntent;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.message.CommentActivity;
import com.eldanex.guachat.activity.message.DynamicActivity;
import com.eldanex.guachat.activity.message.MessagePushService;
import com.eldanex.guachat.activity.message.MessageService;
import com.eldanex.guachat.activity.message.NoticeActivity;
import com.eldanex.guachat.activity.message.PrivateLetterActivity;
import com.eldanex.guachat.activity.personal.PrivateActivity;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.ActionListener;

@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Set up in onCreate and also published as GuaGuaApplication.tabHost; its five tags are home,
	 * message, singASong, square and private.
	 */
	private TabHost tabHost;

	/**
	 * Buttons map to tags in this order: radio0 home, radio1 message, radio2 singASong, radio3
	 * square, radio4 private; only one stays checked because setOtherRadioButtonStateExt unchecks
	 * the rest.
	 */
	private RadioButton radio0, radio1, radio2, radio3, radio4;
	/**
	 * Created in single mode, so only one embedded tab activity is resumed at a time; it also
	 * receives this activity's pause, resume and destroy calls.
	 */
	LocalActivityManager localActivityManager;
	// 消息按钮上的提示小球。
	Button messageNoticeButton;
	private Button fansNoticeButton;

	private AlarmManager messageAlarmManager;
	private PendingIntent messagePendingIntent;
	private AlarmManager pushAlarmManager;
	private PendingIntent pushPendingIntent;
	/**
	 * The button layout the slider currently sits under; it starts as radio0_layout and must be
	 * non-null before setImageTab runs.
	 */
	private View lastView;
	private LoginReceiver loginReceiver;
	/**
	 * Initialised to true and not changed in this file, so onCreate always schedules the alarms.
	 */
	private boolean alarmsEnabled = true;
	/**
	 * Static, so it outlives this instance; onCreate sets it to true when no network is available
	 * and nothing here resets it.
	 */
	public static boolean isOffline = false;
	boolean messageMode = false;
	/**
	 * Set on every newly checked button in onCheckedChanged and cleared by resetTabChanged.
	 */
	boolean tabChanged = false;
	/**
	 * These three receivers are built with this instance at construction, registered in onCreate
	 * and unregistered in onDestroy; unregisterReceiver throws for a receiver that was never
	 * registered.
	 */
	private BroadcastReceiver showTotalCountBroadcast = new TabCountReceiver(this);
	private BroadcastReceiver broadcastBanner = new JumpToPrivateReceiver(this);
	private BroadcastReceiver messageReceiver = new ClearNoticeCountReceiver(this);

	/**
	 * 将结果分发给已打开的四个消息页。
	 */
	static void dispatchMessageResult(Intent intent) {
		// Each page is read from ActivityRegistry and may be null when it has not been opened;
		// every listener that is found gets 200 as both request and result code.
		DynamicActivity dynamicActivity = ActivityRegistry.dynamicActivity;
		if (dynamicActivity != null && dynamicActivity instanceof ActionListener) {
			((ActionListener) dynamicActivity).onActionResult(200, 200, intent);
		}
		CommentActivity commentActivity = ActivityRegistry.commentActivity;
		if (commentActivity != null && commentActivity instanceof ActionListener) {
			((ActionListener) commentActivity).onActionResult(200, 200, intent);
		}
		PrivateLetterActivity privateLetterActivity = ActivityRegistry.privateLetterActivity;
		if (privateLetterActivity != null && privateLetterActivity instanceof ActionListener) {
			((ActionListener) privateLetterActivity).onActionResult(200, 200, intent);
		}
		NoticeActivity noticeActivity = ActivityRegistry.noticeActivity;
		if (noticeActivity != null && noticeActivity instanceof ActionListener) {
			((ActionListener) noticeActivity).onActionResult(200, 200, intent);
		}
	}

	/**
	 * Clears the given activity's tabChanged flag; the return value is always false.
	 */
	static boolean resetTabChanged(MainTabActivity activity) {
		activity.tabChanged = false;
		return false;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// setOtherRadioButtonStateExt unchecks the other buttons, which calls back here with
		// isChecked false; returning early keeps those callbacks from switching tabs again.
		if (!isChecked)
			return;
		tabChanged = true;
		switch (buttonView.getId()) {
		case R.id.radio_button0: {
			tabHost.setCurrentTabByTag("home");
			setOtherRadioButtonStateExt(radio0);
			messageMode = false;
			setImageTab(radio0_layout);
		}
			break;
		case R.id.radio_button1: {
			tabHost.setCurrentTabByTag("message");
			setOtherRadioButtonStateExt(radio1);
			messageNoticeButton.setVisibility(View.GONE);
			messageMode = true;
			setImageTab(radio1_layout);
		}
			break;
		case R.id.radio_button3: {
			tabHost.setCurrentTabByTag("square");
			setOtherRadioButtonStateExt(radio3);
			messageMode = false;
			setImageTab(radio3_layout);
		}
			break;
		case R.id.radio_button4: {
			// Delegates to showPrivateTab, which also clears messageMode, hides the fans ball and
			// moves the slider.
			showPrivateTab();
		}
			break;
		case R.id.radio_button2: {
			tabHost.setCurrentTabByTag("singASong");
			setOtherRadioButtonStateExt(radio2);
			messageMode = false;
			setImageTab(radio2_layout);
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Slides bg_main_move from lastView to view over 200 ms; when view is already lastView nothing
	 * happens.
	 */
	private void setImageTab(final View view) {
		if (lastView != view) {
			int fromX = lastView.getLeft();
			int fromY = lastView.getTop();
			int toX = view.getLeft();
			int toY = view.getTop();

			// Each padding centres the slider under a layout; the subtraction and halving run in
			// int, so an odd difference rounds down: a 101 px layout with a 60 px slider gives
			// (101 - 60) / 2 = 20.
			float lastPaddingWidth = (lastView.getWidth() - bg_main_move
					.getWidth()) / 2;
			float toPaddingWidth = (view.getWidth() - bg_main_move.getWidth()) / 2;
			// lastView is updated before the animation starts, so the next call measures from this
			// target even if this animation is still running.
			lastView = view;
			bg_main_move.setVisibility(View.VISIBLE);
			bg_main_move.clearAnimation();
			// Deltas are relative to the slider's own position: with layouts at left 0 and 144 and
			// 20 px padding, x goes from 20 to 164 while y goes from the old top to the new top.
			TranslateAnimation tAnim = new TranslateAnimation(fromX
					+ lastPaddingWidth, toX + toPaddingWidth, fromY, toY);
			tAnim.setDuration(200);

			// Only the singASong layout gets a TabAnimationListener instead of fill-after; for
			// every other target the slider stays at its end position once the animation ends.
			if (view == radio2_layout) {
				tAnim.setAnimationListener(new TabAnimationListener(this));
			} else {
				tAnim.setFillAfter(true);
				tAnim.setFillEnabled(true);
			}

			bg_main_move.startAnimation(tAnim);
		}
	}

	/**
	 * 取消除当前按钮以外的其他按钮的选中状态。
	 * 
	 * @param checkedButton
	 */
	private void setOtherRadioButtonStateExt(CompoundButton checkedButton) {
		// Covers all five buttons, so checkedButton must be one of them to stay checked;
		// setChecked(false) on a button that is already unchecked fires no callback.
		CompoundButton[] radios = { radio0, radio1, radio2, radio3, radio4 };
		for (int i = 0; i < radios.length; i++) {
			if (radios[i] != checkedButton) {
				radios[i].setChecked(false);
			}
		}
	}

	/**
	 * Selects the private tab and updates the buttons, messageMode and slider the same way the
	 * other radio cases do, and can be called outside the check callback.
	 */
	final void showPrivateTab() {
		tabHost.setCurrentTabByTag("private");// 设置当前显示标签页为第5页
		setOtherRadioButtonStateExt(radio4);
		// 进入个人页后隐藏粉丝提示小球。
		fansNoticeButton.setVisibility(View.INVISIBLE);
		messageMode = false;
		setImageTab(radio4_layout);
	}

	@Override
	protected void onDestroy() {
		GuaGuaApplication.getInstance().mainTabVisible = false;
		// Cancels the message alarm that onCreate repeats every two minutes.
		messageAlarmManager.cancel(messagePendingIntent);
		unregisterReceiver(showTotalCountBroadcast);
		unregisterReceiver(loginReceiver);
		unregisterReceiver(broadcastBanner);
		unregisterReceiver(messageReceiver);
		// Destroys the embedded tab activities; isFinishing tells the manager whether this is a
		// final finish.
		localActivityManager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result goes to the current tab's activity when it implements ActionListener;
		// otherwise the default handling runs.
		Activity activity = localActivityManager.getCurrentActivity();
		if (activity instanceof ActionListener) {
			ActionListener listener = (ActionListener) activity;
			listener.onActionResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintab);
		((GuaGuaApplication) getApplication()).mainTabVisible = true;
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		GuaGuaApplication.tabHost = tabHost;
		localActivityManager = new LocalActivityManager(this, true);
		// dispatchCreate has to run before setup, which hands the manager to the TabHost so it can
		// launch each tab's Intent.
		localActivityManager.dispatchCreate(savedInstanceState);
		tabHost.setup(localActivityManager);
		// Tabs are added as home, message, singASong, square and private; each tag is a string
		// that onCheckedChanged and showPrivateTab switch to.
		TabSpec tab1 = tabHost
				.newTabSpec("home")
				.setIndicator("home")
				.setContent(new Intent(MainTabActivity.this, HomeActivity.class));
		tabHost.addTab(tab1);

		TabSpec tab2 = tabHost
				.newTabSpec("message")
				.setIndicator("message")
				.setContent(
						new Intent(MainTabActivity.this, MessageActivity.class));
		tabHost.addTab(tab2);

		TabSpec tab3 = tabHost
				.newTabSpec("singASong")
				.setIndicator("singASong")
				.setContent(
						new Intent(MainTabActivity.this,
								SingASongActivity.class));
		tabHost.addTab(tab3);

		TabSpec tab4 = tabHost
				.newTabSpec("square")
				.setIndicator("square")
				.setContent(
						new Intent(MainTabActivity.this, SquareActivity.class));
		tabHost.addTab(tab4);
		TabSpec tab5 = tabHost
				.newTabSpec("private")
				.setIndicator("private")
				.setContent(
						new Intent(MainTabActivity.this,
								PrivateActivity.class));
		tabHost.addTab(tab5);

		radio0 = (RadioButton) findViewById(R.id.radio_button0);
		radio1 = (RadioButton) findViewById(R.id.radio_button1);
		radio2 = (RadioButton) findViewById(R.id.radio_button2);
		radio3 = (RadioButton) findViewById(R.id.radio_button3);
		radio4 = (RadioButton) findViewById(R.id.radio_button4);

		radio0.setOnCheckedChangeListener(this);
		radio1.setOnCheckedChangeListener(this);
		radio2.setOnCheckedChangeListener(this);
		radio3.setOnCheckedChangeListener(this);
		radio4.setOnCheckedChangeListener(this);

		messageNoticeButton = (Button) this
				.findViewById(R.id.maintab_message_notice);
		fansNoticeButton = (Button) this.findViewById(R.id.maintab_fans_notice);

		radio0_layout = findViewById(R.id.radio_button0_layout);
		radio1_layout = findViewById(R.id.radio_button1_layout);
		radio2_layout = findViewById(R.id.radio_button2_layout);
		radio3_layout = findViewById(R.id.radio_button3_layout);
		radio4_layout = findViewById(R.id.radio_button4_layout);
		bg_main_move = (ImageView) findViewById(R.id.bg_main_move);
		// The slider starts under the home button, matching the first tab added.
		lastView = radio0_layout;
		messageNoticeButton.setVisibility(View.INVISIBLE);
		fansNoticeButton.setVisibility(View.INVISIBLE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("showTotalcountMainTab");
		// Receives the showTotalcountMainTab broadcast sent by
		// MessageActivity.sendTotalCountBroadcast.
		registerReceiver(showTotalCountBroadcast, filter);
		IntentFilter banner = new IntentFilter();
		banner.addAction("JUMP_TO_PRIVATE");
		registerReceiver(broadcastBanner, banner);
		if (alarmsEnabled) {
			messageAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

			Intent messageIntent = new Intent(this, MessageService.class);
			messagePendingIntent = PendingIntent.getService(this, 0,
					messageIntent, 0);

			// Fires now and then every 1000 * 60 * 2 = 120000 ms, two minutes; RTC_WAKEUP wakes
			// the device for it.
			messageAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis(), 1000 * 60 * 2,
					messagePendingIntent);
			// The push alarm is created only while this instance's push manager is still null.
			if (pushAlarmManager == null) {
				pushAlarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

				Intent pushIntent = new Intent(this, MessagePushService.class);
				pushPendingIntent = PendingIntent.getService(this, 1, pushIntent,
						1);

				// Repeats every 5 * 1000 * 60 = 300000 ms, five minutes.
				pushAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
						System.currentTimeMillis(), 5 * 1000 * 60,
						pushPendingIntent);
			}
		}
		loginReceiver = new LoginStateReceiver(this);
		registerReceiver(loginReceiver, LoginReceiver.createLoginFilter());
		IntentFilter messageFilter = new IntentFilter();
		// MessageActivity registers for the same clear_notice_count action, so one broadcast
		// reaches both screens.
		messageFilter.addAction("clear_notice_count");
		registerReceiver(messageReceiver, messageFilter);

		// The click listener fires even when radio1 is already checked and no check change
		// happens, so taps on the open message tab still reach MessageTabClickListener.
		radio1.setOnClickListener(new MessageTabClickListener(this));
		// Offline start: sets isOffline and moves to singASong; if setChecked changes the state,
		// the listener has already moved the slider, and the later setImageTab finds lastView
		// equal to radio2_layout and does nothing.
		if (!NetUtils.isNetworkAvailable()) {
			MainTabActivity.isOffline = true;
			tabHost.setCurrentTabByTag("singASong");
			setOtherRadioButtonStateExt(radio2);
			radio2.setChecked(true);
			setImageTab(radio2_layout);
		}
	}

	private View radio0_layout;
	private View radio1_layout;
	private View radio2_layout;
	private View radio3_layout;
	private View radio4_layout;

	/**
	 * Highlight image moved under the checked button; made visible and animated by setImageTab.
	 */
	ImageView bg_main_move;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and opens a quit confirmation instead of closing the tab host; other
		// keys take the default path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AppUtils.showConfirmDialog(MainTabActivity.this,
					R.string.tip_quit_app, new QuitDialogListener(this));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// Pauses the embedded tab activities before this activity's own pause.
		localActivityManager.dispatchPause(isFinishing());
		super.onPause();
	}

	@Override
	protected void onResume() {
		localActivityManager.dispatchResume();
		super.onResume();
	}
}
