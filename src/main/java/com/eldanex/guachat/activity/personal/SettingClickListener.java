/*
 * Dispatches SettingActivity's clicks by view id. Bind and privacy go through openLoggedIn. The
 * login/logout button makes the same logged-out check, and when someone is logged in it asks the
 * activity to send the logout request, whose answer SettingHttpListener handles.
 */
package com.eldanex.guachat.activity.personal;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.StorageManager;
import com.eldanex.guachat.widget.RemoteImageView;

import java.io.File;

/**
 * SettingActivity's buttons: back, suggestion, copyright, about, bind and privacy (both need a
 * login), clearing the picture cache, clearing the message counts, and login or logout.
 */
final class SettingClickListener implements View.OnClickListener {
	private final SettingActivity owner;

	SettingClickListener(SettingActivity owner) {
		this.owner = owner;
	}

	/**
	 * Guards screens that need an account: with nobody logged in, the login screen is shown and
	 * the requested screen is not opened at all.
	 */
	private void openLoggedIn(Class<?> screen) {
		if (AppUtils.isLoggedOut()) {
			owner.showLogin();
		} else {
			owner.startActivity(new Intent(owner, screen));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_suggestion:
			owner.startActivity(new Intent(owner, SuggestionSettingActivity.class));
			break;
		case R.id.set_copyright:
			new AlertDialog.Builder(owner).setTitle(R.string.set_copyright).setMessage(R.string.copyright)
					.setPositiveButton(R.string.btn_ok, null).show();
			break;
		case R.id.set_about:
			owner.startActivity(new Intent(owner, AboutActivity.class));
			break;
		case R.id.set_bind:
			openLoggedIn(BindManagerActivity.class);
			break;
		case R.id.set_privacy:
			openLoggedIn(PrivacySetActivity.class);
			break;
		case R.id.set_clear_cache: {
			// listFiles gives null when the cache directory is missing or unreadable; the loop
			// condition then ends at once instead of throwing.
			File[] files = new File(StorageManager.getInstance().getImageCacheDir()).listFiles();
			for (int i = 0; files != null && i < files.length; i++) {
				files[i].delete();
			}
			// The in-memory picture cache is cleared as well, or pictures already loaded would
			// keep showing from memory after their files are gone.
			RemoteImageView.imageCache.clear();
			owner.showMessage("缓存已清除");
			break;
		}
		case R.id.set_clear_msg:
			// The shared unread count is zeroed first, then clear_notice_count is broadcast to any
			// receivers registered for it.
			GuaGuaApplication.getInstance().unreadMessageCount = 0;
			owner.sendBroadcast(new Intent("clear_notice_count"));
			owner.showMessage("消息已清除");
			break;
		case R.id.btn_login_or_logout:
			if (AppUtils.isLoggedOut()) {
				owner.showLogin();
			} else {
				owner.sendSettingRequest();
			}
			break;
		case R.id.title_button_left:
			owner.finish();
			break;
		default:
			// the media test button (a debugging screen) is hidden
			break;
		}
	}
}
