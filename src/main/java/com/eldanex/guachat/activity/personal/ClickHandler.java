/*
 * Routes each tap on PrivateActivity to a screen or request by the tapped view's id. pageType 1
 * marks one's own page, while self() compares uids to pick the album and work mode (1 own, 2
 * other). Profile editing and photo upload are started through the parent activity with request
 * codes 100000, 2006 and 2004, so their results reach the parent. A follow tap shows a loading
 * dialog and hands the uid to profileRequest.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.adapter.SingWorkAdapter;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.LoadingDialog;

/**
 * PrivateActivity's buttons. Title: on one's own page (type 1) edit the profile and settings, on
 * another's back and a private message. Fans and follows lists, the profile's more part, the
 * albums, the head picture and photo upload (own page), follow or unfollow (needs a login), the
 * first work and all works.
 */
final class ClickHandler implements View.OnClickListener {
	static final String LETTER_ACTIVITY = "com.eldanex.guachat.activity.message.PrivateLetterDetailActivity";

	private final PrivateActivity owner;

	ClickHandler(PrivateActivity owner) {
		this.owner = owner;
	}

	/**
	 * One's own page is decided by pageType, not by comparing uids.
	 */
	private boolean ownPage() {
		return owner.pageType == 1;
	}

	/**
	 * True when the page's user is the logged-in user, whatever the page type.
	 */
	private boolean self() {
		return owner.userInfo.uid == UserManager.getInstance().getUserId();
	}

	/**
	 * PersonListActivity gets the page user's uid, the list kind (1 fans, 2 follows, as passed
	 * below) and the title.
	 */
	private void openPersonList(int pageType, String title) {
		Intent intent = new Intent(owner, PersonListActivity.class);
		intent.putExtra("I_UID", owner.userInfo.uid);
		intent.putExtra("I_PAGE_TYPE", pageType);
		intent.putExtra("S_TITLE", title);
		owner.startActivity(intent);
	}

	/** The picture agent: action 1 picks a picture for an album, 3 one made the head picture. */
	private void upload(int action, int requestCode) {
		// Started from the parent activity, so the result with this request code goes to the
		// parent.
		owner.getParent().startActivityForResult(new Intent(owner, UploadPhotoAgentActivity.class).putExtra("action", action), requestCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_button_left:
			if (ownPage()) {
				owner.getParent().startActivityForResult(new Intent(owner, ModifyInfoActivity.class), 100000);
			} else {
				owner.finish();
			}
			break;
		case R.id.title_button_right:
			if (ownPage()) {
				owner.startActivity(new Intent(owner, SettingActivity.class));
			} else if (AppUtils.isNotLoggedIn()) {
				AppUtils.showLogin(owner);
			} else {
				// The letter screen is named by a class name string, so a wrong name shows only
				// when the intent is started.
				Intent intent = new Intent().setClassName(owner, LETTER_ACTIVITY);
				intent.putExtra("friendId", String.valueOf(owner.userInfo.uid));
				// A user without detail sends a null icon.
				intent.putExtra("userIcon", owner.userInfo.detail == null ? null : owner.userInfo.detail.headUrl);
				intent.putExtra("friendName", owner.userInfo.nickName);
				owner.startActivity(intent);
			}
			break;
		case R.id.btn_fans:
			openPersonList(1, owner.getString(R.string.fans_label));
			break;
		case R.id.btn_attentions:
			openPersonList(2, owner.getString(R.string.attentions_label));
			break;
		case R.id.user_profile:
			// The more part's visibility is the toggle state: shown collapses, anything else
			// expands.
			if (owner.userProfileMoreView.getVisibility() == View.VISIBLE) {
				owner.collapseProfile();
			} else {
				owner.expandProfile();
			}
			break;
		case R.id.btn_more_photo: {
			Intent intent = new Intent(owner, AlbumListActivity.class);
			intent.putExtra("type", self() ? 1 : 2);
			intent.putExtra("I_UID", owner.userInfo.uid);
			intent.putExtra("EXTRA_TITLE", owner.getString(R.string.photos_label));
			owner.startActivity(intent);
			break;
		}
		case R.id.headbox:
			upload(3, 2006);
			break;
		case R.id.btn_upload_photo:
			upload(1, 2004);
			break;
		case R.id.btn_attentionState:
			if (AppUtils.isNotLoggedIn()) {
				AppUtils.showLogin(owner);
			} else {
				// Kept on the owner while the follow request runs.
				owner.loadingDialog = LoadingDialog.create(owner, R.string.progressdialog_loading);
				owner.profileRequest.follow(String.valueOf(owner.userInfo.uid));
			}
			break;
		case R.id.personal_item_work:
			// Only the first work opens; a null or empty list ignores the tap.
			if (owner.works != null && !owner.works.isEmpty()) {
				SingWorkAdapter.openWork(owner, owner.works.get(0), 2, self() ? 1 : 2);
			}
			break;
		case R.id.btn_more_works:
			owner.startActivity(new Intent(owner, PersonalWorkListActivity.class).putExtra("USER", owner.userInfo));
			break;
		default:
			break;
		}
	}
}
