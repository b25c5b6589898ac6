package com.eldanex.guachat.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.bean.LyricLine;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.widget.LoadingDialog;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.PrefsUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The karaoke side's helpers: text and numbers, the login state, the waiting and question
 * dialogs, time labels, files, a work's lyrics.
 */
public final class AppUtils {

	/** The login screen, named so that it is found whichever build it is in. */
	static final String LOGIN_ACTIVITY = "com.eldanex.guachat.activity.personal.LoginActivity";

	private static LoadingDialog progressDialog;

	// ---- text and numbers ----

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static int parseInt(String text) {
		return NetUtils.toInt(text);
	}

	public static int toInt(String text) {
		return NetUtils.toInt(text);
	}

	public static long parseLong(String text) {
		return NetUtils.toLong(text);
	}

	/** A search keyword is valid when it holds more than blanks. */
	public static boolean isValidKeyword(String keyword) {
		return keyword != null && keyword.trim().length() > 0;
	}

	/** A people search has no keyword (it searches by age, sex, place and constellation) or a valid one. */
	public static boolean checkKeyword(String keyword) {
		return keyword == null || isValidKeyword(keyword);
	}

	/** Reads the stream to its end as UTF-8 text and closes it; null when it can't be read. */
	public static String readStream(InputStream in) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} catch (IOException e) {
			return null;
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
	}

	public static String readPreference(Context context, String file, String key) {
		return PrefsUtils.getString(context, file, key);
	}

	// ---- login ----

	public static boolean isLoggedIn() {
		return UserManager.getInstance().isLogin();
	}

	public static boolean checkLogin() {
		return isLoggedIn();
	}

	public static boolean isLoggedOut() {
		return !isLoggedIn();
	}

	public static boolean isNotLoggedIn() {
		return !isLoggedIn();
	}

	public static void showLogin(Activity activity) {
		activity.startActivity(new Intent().setClassName(activity, LOGIN_ACTIVITY));
	}

	/** Asks the user to log in first; OK opens the login screen. */
	public static void showLoginDialog(final Activity activity) {
		new AlertDialog.Builder(activity).setMessage("请先登录")
				.setPositiveButton("登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						showLogin(activity);
					}
				}).setNegativeButton("取消", null).show();
	}

	// ---- dialogs ----

	/** Shows the one waiting dialog (closing the one shown before). */
	public static void showProgressDialog(Activity activity, int messageRes) {
		dismissProgressDialog();
		progressDialog = LoadingDialog.create(activity, messageRes);
	}

	public static void showLoading(Activity activity, int messageRes) {
		showProgressDialog(activity, messageRes);
	}

	public static void showProgress(Activity activity, int messageRes) {
		showProgressDialog(activity, messageRes);
	}

	public static void showLoadingDialog(Activity activity, int messageRes) {
		showProgressDialog(activity, messageRes);
	}

	/** A waiting dialog is worth showing only when a request can go out. */
	public static boolean shouldShowProgress() {
		return isNetworkAvailable();
	}

	public static void dismissProgressDialog() {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = null;
		}
	}

	public static void hideLoading() {
		dismissProgressDialog();
	}

	public static void hideProgress() {
		dismissProgressDialog();
	}

	public static void dismissLoading() {
		dismissProgressDialog();
	}

	public static void dismissDialog() {
		dismissProgressDialog();
	}

	/** Lets a screen that closes drop the waiting dialog (which holds the screen). */
	public static void release() {
		dismissProgressDialog();
	}

	/** A question with OK and cancel; OK hands on to the listener. */
	public static void showConfirmDialog(Activity activity, int messageRes, final View.OnClickListener listener) {
		new AlertDialog.Builder(activity).setMessage(messageRes)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(null);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** A message with one OK button, which hands on to the listener. */
	public static void showMessageDialog(Activity activity, int messageRes, final View.OnClickListener listener) {
		new AlertDialog.Builder(activity).setMessage(messageRes)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(null);
					}
				}).show();
	}

	public static void showAlertDialog(Activity activity, int messageRes, View.OnClickListener listener) {
		showMessageDialog(activity, messageRes, listener);
	}

	public static void hideSoftInput(View view, Context context) {
		NetUtils.hideSoftInput(view, context);
	}

	public static void backToPrevious(Activity activity) {
		activity.finish();
	}

	// ---- time ----

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	/** Now as the pull-down views show it: MM-dd HH:mm. */
	public static String getRefreshTime() {
		return TimeUtil.getCurrentTimeText();
	}

	public static String getUpdateTime() {
		return getRefreshTime();
	}

	public static String getUpdateDate() {
		return getRefreshTime();
	}

	public static String formatNow() {
		return getRefreshTime();
	}

	public static String getTimeText() {
		return getRefreshTime();
	}

	/** A length in milliseconds as mm:ss. */
	public static String formatDuration(int millis) {
		return TimeUtil.formatTime(millis);
	}

	/** A moment in milliseconds as yyyy-MM-dd HH:mm. */
	public static String formatTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
	}

	/** "yyyy-MM-dd HH:mm:ss" as milliseconds; 0 when it is not such a time. */
	public static long parseTime(String time) {
		if (isEmpty(time)) {
			return 0;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}

	/** "1990-01-02" to "19900102". */
	public static String toCompactDate(String date) {
		return date.replace("-", "");
	}

	/** "19900102" to "1990-01-02"; other text is given back as it is. */
	public static String toDashedDate(String date) {
		if (date == null || date.length() != 8) {
			return date;
		}
		return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
	}

	// ---- files, device ----

	public static boolean makeDirs(File dir) {
		return NetUtils.ensureDirectory(dir);
	}

	/** The extension of a file name without the dot, "" when it has none. */
	public static String getFileExtension(String path) {
		int dot = path == null ? -1 : path.lastIndexOf('.');
		if (dot < 0 || dot < path.lastIndexOf('/')) {
			return "";
		}
		return path.substring(dot + 1);
	}

	public static String getVersionName(Context context) {
		return NetUtils.getVersionName(context);
	}

	public static boolean isNetworkAvailable() {
		return NetUtils.isNetworkAvailable();
	}

	/** Takes the audio focus, so other apps' music stops. */
	public static void stopBackgroundMusic() {
		AudioManager manager = (AudioManager) GuaGuaApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
		manager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	// ---- lyrics ----

	/** The lyrics of the work's copy on this device, or null when there is none or it has none. */
	public static ArrayList<LyricLine> getLyricsByWorkId(String workId) {
		LocalWork work = workId == null ? null : LocalWorkManager.findWork(workId);
		return work == null ? null : readLyrics(work.lyricPath);
	}

	/** The lyrics kept beside an audio or video file (its name ending ".lrc"), or null. */
	public static ArrayList<LyricLine> getLyrics(String mediaPath) {
		if (mediaPath == null) {
			return null;
		}
		int dot = mediaPath.lastIndexOf('.');
		return readLyrics((dot > mediaPath.lastIndexOf('/') ? mediaPath.substring(0, dot) : mediaPath) + ".lrc");
	}

	private static ArrayList<LyricLine> readLyrics(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		return new ArrayList<LyricLine>(LyricParser.parse(path));
	}
}
