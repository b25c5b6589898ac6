package com.eldanex.guachat.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.activity.personal.WebViewActivity;
import com.eldanex.guachat.ui.personal.LoginActivity;
import com.eldanex.guachat.ui.personal.RechargeActivityV2;
import com.eldanex.guachat.ui.personal.RechargeFailActivity;
import com.eldanex.guachat.ui.personal.RechargeOrderActivity;
import com.eldanex.guachat.ui.personal.RechargePhonePayActivity;
import com.eldanex.guachat.ui.personal.RechargeResultActivity;
import com.eldanex.guachat.ui.personal.WebRechargeActivity;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Calendar;
import java.util.HashMap;

/**
 * The live-room side's screen helpers: screen and video sizes, the one loading dialog, the
 * app's dialogs, and the screens opened from many places (a room, the recharge screens, the
 * report page). Screens that are not in the build yet are started by their class names.
 */
public final class ScreenUtils {

	private static final String ROOM_ACTIVITY = "com.eldanex.guachat.ui.room.RoomActivity";

	/** The loading dialog on screen, or null. */
	private static Dialog loadingDialog;
	private static long lastClickTime;

	private static DisplayMetrics metrics() {
		return GuaGuaApplication.getInstance().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	/** The height of a 4:3 video across the screen's width. */
	public static int getNormalVideoHeight() {
		return getScreenWidth() * 3 / 4;
	}

	/** The room's video area holds one 4:3 video across the screen. */
	public static int getVideoAreaHeight() {
		return getNormalVideoHeight();
	}

	/** True for a second tap less than half a second after the one before. */
	public static synchronized boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 500;
		lastClickTime = now;
		return fast;
	}

	/** Whether the two times fall on the same calendar day here. */
	public static boolean isSameDay(long time1, long time2) {
		Calendar day1 = Calendar.getInstance();
		day1.setTimeInMillis(time1);
		Calendar day2 = Calendar.getInstance();
		day2.setTimeInMillis(time2);
		return day1.get(Calendar.YEAR) == day2.get(Calendar.YEAR)
				&& day1.get(Calendar.DAY_OF_YEAR) == day2.get(Calendar.DAY_OF_YEAR);
	}

	/** Counts a click on the event with what was clicked and its title. */
	public static void trackClick(Context context, String event, String type, String title) {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("title", title);
		UmengStats.onEventWithMap(context, event, map);
	}

	// ---- loading ----

	/** Shows the loading dialog; one that shows already stays. */
	public static void showLoading(Activity activity, boolean cancelable) {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.setCancelable(cancelable);
			return;
		}
		loadingDialog = new DialogBuilder(activity).setMessage(activity.getString(R.string.text_loading))
				.showProgress();
		loadingDialog.setCancelable(cancelable);
	}

	public static void setLoading(Activity activity, boolean cancelable) {
		showLoading(activity, cancelable);
	}

	public static void showProgress(Activity activity, boolean cancelable) {
		showLoading(activity, cancelable);
	}

	public static void showProgressDialog(Activity activity) {
		showLoading(activity, false);
	}

	public static void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	public static void dismissProgress() {
		dismissLoading();
	}

	// ---- dialogs ----

	/** Asks a logged-out user to log in; src names the place that asks. */
	public static Dialog showLoginDialog(final Context context, final String src) {
		return new DialogBuilder(context).setMessage(context.getString(R.string.no_login_warn))
				.setPositiveButton(context.getString(R.string.go_to_login), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UmengStats.onEventWithLabel(context, "login", src);
						context.startActivity(new Intent(context, LoginActivity.class));
					}
				}).setNegativeButton(context.getString(R.string.cancel), null).create();
	}

	public static Dialog buildDialog(Context context, String src) {
		return showLoginDialog(context, src);
	}

	/** A message with a title (or none) and one button that closes it. */
	public static Dialog buildDialog(Context context, String title, String message, int buttonRes) {
		return new DialogBuilder(context).setTitle(title).setMessage(message)
				.setPositiveButton(context.getString(buttonRes), null).create();
	}

	/** A tip with a title (or none) and one button that closes it. */
	public static Dialog showTipDialog(Activity activity, String title, CharSequence message, int buttonRes) {
		return new DialogBuilder(activity).setTitle(title).setMessage(message)
				.setPositiveButton(activity.getString(buttonRes), null).create();
	}

	/** A message with a positive and a negative button. */
	public static Dialog showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener,
			CharSequence message, int positiveRes, int negativeRes) {
		return new DialogBuilder(activity).setMessage(message)
				.setPositiveButton(activity.getString(positiveRes), listener)
				.setNegativeButton(activity.getString(negativeRes), listener).create();
	}

	public static Dialog showConfirmDialog(Activity activity, DialogInterface.OnClickListener listener, int messageRes,
			int positiveRes, int negativeRes) {
		return showConfirmDialog(activity, listener, activity.getText(messageRes), positiveRes, negativeRes);
	}

	/** A message with one button. */
	public static Dialog showMessageDialog(Activity activity, DialogInterface.OnClickListener listener,
			CharSequence message, int buttonRes) {
		return new DialogBuilder(activity).setMessage(message)
				.setPositiveButton(activity.getString(buttonRes), listener).create();
	}

	/** A message with one button, which the back key does not close. */
	public static Dialog showAlertDialog(Activity activity, DialogInterface.OnClickListener listener,
			CharSequence message, int buttonRes) {
		Dialog dialog = showMessageDialog(activity, listener, message, buttonRes);
		dialog.setCancelable(false);
		return dialog;
	}

	/** A titled message with a positive and a negative button. */
	public static Dialog showChoiceDialog(Activity activity, DialogInterface.OnClickListener listener, int titleRes,
			int messageRes, int positiveRes, int negativeRes) {
		return new DialogBuilder(activity).setTitle(activity.getText(titleRes)).setMessage(activity.getText(messageRes))
				.setPositiveButton(activity.getString(positiveRes), listener)
				.setNegativeButton(activity.getString(negativeRes), listener).create();
	}

	/** A message with an OK button. */
	public static Dialog showTextDialog(Context context, String message) {
		return new DialogBuilder(context).setMessage(message)
				.setPositiveButton(context.getString(R.string.ok), null).create();
	}

	/** Asks for a recharge: the text, and with showImage the image at imageUrl. */
	public static Dialog showChargeDialog(Activity activity, DialogInterface.OnClickListener listener, String text,
			String imageUrl, boolean showImage) {
		DialogBuilder builder = new DialogBuilder(activity).setMessage(text);
		if (showImage) {
			ImageView image = new ImageView(activity);
			ImageLoader.getInstance().displayImage(imageUrl, image);
			builder.setView(image);
		}
		return builder.setPositiveButton(activity.getString(R.string.go_to_recharge), listener)
				.setNegativeButton(activity.getString(R.string.cancel), listener).create();
	}

	/** A popup ad: its title and image; the positive button goes to the listener. */
	public static Dialog showAdDialog(Activity activity, DialogInterface.OnClickListener listener, String title,
			String imageUrl, String link) {
		ImageView image = new ImageView(activity);
		ImageLoader.getInstance().displayImage(imageUrl, image);
		return new DialogBuilder(activity).setTitle(title).setView(image)
				.setPositiveButton(activity.getString(R.string.text_view_ad), listener)
				.setNegativeButton(activity.getString(R.string.cancel), listener).create();
	}

	// ---- screens ----

	/**
	 * Opens the room: RoomActivity reads the room as the ShareData "roomDetail" (type = room id,
	 * title = room name, imageUrl = room face), the anchor's id as "AnchorId" and where the user
	 * came from as "referKey".
	 */
	public static void enterRoom(Context context, String roomId, String roomName, String roomFace, String anchorId,
			String referKey) {
		ShareData room = new ShareData();
		room.type = NetUtils.toInt(roomId);
		room.title = roomName;
		room.imageUrl = roomFace;
		Intent intent = new Intent().setClassName(context, ROOM_ACTIVITY);
		intent.putExtra("roomDetail", room);
		intent.putExtra("AnchorId", anchorId);
		intent.putExtra("referKey", referKey);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void openRoom(Context context, String roomId, String roomName, String roomFace, String anchorId,
			String referKey) {
		enterRoom(context, roomId, roomName, roomFace, anchorId, referKey);
	}

	/** Opens the hall's report page for the room and its anchors. */
	public static void openReport(Activity activity, String roomId, String anchorIds) {
		Intent intent = new Intent(activity, WebViewActivity.class);
		intent.putExtra(WebViewActivity.EXTRA_URL, AppConfig.hallUrl + "/room/report.do?roomid=" + roomId
				+ "&anchorid=" + anchorIds);
		intent.putExtra(WebViewActivity.EXTRA_TITLE, activity.getString(R.string.text_report));
		activity.startActivity(intent);
	}

	/**
	 * A recharge screen's intent. It carries on the caller's extras (where the recharge started,
	 * the pay type chosen so far) with its own.
	 */
	private static Intent rechargeIntent(Activity activity, Class<?> screen) {
		Intent intent = new Intent(activity, screen);
		if (activity.getIntent() != null && activity.getIntent().getExtras() != null) {
			intent.putExtras(activity.getIntent().getExtras());
		}
		return intent;
	}

	/** Opens the recharge channels for a room; the room hears the result as request 2300. */
	public static void startRecharge(Activity activity, float amount, String roomId, String broadId) {
		Intent intent = rechargeIntent(activity, RechargeActivityV2.class);
		intent.putExtra("coin", (int) amount);
		intent.putExtra("hasMoney", amount > 0);
		intent.putExtra("type", "1");
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		activity.startActivityForResult(intent, 2300);
	}

	public static void startRecharge(Activity activity, String roomId, String broadId) {
		startRecharge(activity, 0, roomId, broadId);
	}

	/** Opens the amount picker of a pay type ("1" quick, "2" web, "3" phone card, "46" bank). */
	public static void startRechargeOrder(Activity activity, String payType, String phoneType, int coin, String roomId,
			String broadId) {
		Intent intent = rechargeIntent(activity, RechargeOrderActivity.class);
		intent.putExtra("pay_type", payType);
		intent.putExtra("phone_type", phoneType);
		intent.putExtra("coin", coin);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		activity.startActivity(intent);
	}

	/** Opens the phone card operators. */
	public static void startRechargePhonePay(Activity activity, String roomId, String broadId) {
		Intent intent = rechargeIntent(activity, RechargePhonePayActivity.class);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		activity.startActivity(intent);
	}

	/** Opens web pay; the caller hears the result as request 200 (RechargeOrderActivity.webRechargeRequestCode). */
	public static void startWebRecharge(Activity activity, String amount, String roomId, String broadId,
			String goodsId, String type, String payedUserId) {
		Intent intent = rechargeIntent(activity, WebRechargeActivity.class);
		intent.putExtra("amount", amount);
		intent.putExtra("roomid", roomId);
		intent.putExtra("broadid", broadId);
		intent.putExtra("goodsId", goodsId);
		intent.putExtra("type", type);
		intent.putExtra("payedUserId", payedUserId);
		activity.startActivityForResult(intent, 200);
	}

	/** Shows the success page for the coins paid; with finish the paying screen closes. */
	public static void startRechargeSuccess(Activity activity, String payedUserId, long coins, boolean finish) {
		Intent intent = rechargeIntent(activity, RechargeResultActivity.class);
		intent.putExtra("payedUserId", payedUserId);
		intent.putExtra("coin", coins);
		activity.startActivity(intent);
		if (finish) {
			activity.finish();
		}
	}

	/** Shows the failure page with the caller's pay type and message. */
	public static void startRechargeFail(Activity activity) {
		activity.startActivity(rechargeIntent(activity, RechargeFailActivity.class));
	}

	/** Leaves the recharge screens for the screen the recharge started from ("FromWhichActivity"). */
	public static void exitRecharge(Activity activity) {
		String from = activity.getIntent().getStringExtra("FromWhichActivity");
		if (from != null) {
			Intent intent = new Intent().setClassName(activity, from);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			activity.startActivity(intent);
		}
		activity.finish();
	}
}
