/*
 * Shows a user's personal page, either the signed-in owner's own page or another user's profile
 * passed in through the intent. onCreate binds the views, reads the intent extras and creates the
 * request objects, all sharing one HTTP listener. It then registers the broadcast receivers and
 * calls updateViewState. updateViewState picks the layout from pageType and login state, and the
 * first time a user is known it starts a pull-down refresh through updateHandler. Request results
 * arrive in onHttpResult, which stores them in userInfo, photos, works or workDetails and redraws
 * through the fill methods. onActionResult applies edits returned from other screens, and finish
 * may broadcast a cancelled-attention count.
 */
package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.LoginReceiver;
import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.bean.FollowState;
import com.eldanex.guachat.bean.PhotoInfo;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.bean.UserStats;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.bean.WorkStats;
import com.eldanex.guachat.config.ConfigStore;
import com.eldanex.guachat.bitmap.BitmapLoader;
import com.eldanex.guachat.bitmap.ScaledBitmapDecoder;
import com.eldanex.guachat.image.DiskCache;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.AlbumHttpRequest;
import com.eldanex.guachat.net.request.CommentRequest;
import com.eldanex.guachat.net.request.BindPhoneRequest;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.StatusRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.DensityUtils;
import com.eldanex.guachat.widget.ActionListener;
import com.eldanex.guachat.widget.AlbumTitleView;
import com.eldanex.guachat.widget.LoadingDialog;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.guachat.widget.TipDialog;
import com.eldanex.guachat.widget.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class PrivateActivity extends BaseActivity implements ActionListener {

	private TitleView titleView;
	private View unloginPage;
	PullDownView pullDownView;
	private View headLayout;
	RemoteImageView headImage;
	private TextView nameView;
	private Button fansButton;
	private Button attentionsButton;
	Button fansNoticeButton;
	Button attentionStateButton;
	private View attentionsLayout;
	private View fansLayout;
	private View attentionsLayoutOther;
	View userProfileView;
	ImageView arrowView;
	private TextView charmCountView;
	TextView attentionCountView;
	private TextView attentionCountOtherView;
	private TextView fansCountView;
	private TextView strengthCountView;
	private TextView workSkillScore;// 评分
	private TextView workVisionScore;// 评分
	private TextView worksCountView;
	View userProfileMoreView;
	private TextView ageView;
	private TextView userIdView;
	private TextView locationView;
	private TextView constellationView;
	private TextView signatureView;

	private LinearLayout photosLayout;
	private TextView noPhotoTagView;
	private Button uploadPhotoButton;
	private Button morePhotoButton;
	private View workLayout;
	private View workItemView;
	private RemoteImageView workHeadImage;
	private ImageView workMvIcon;
	private TextView workUserName;
	private TextView workDateTime;
	private TextView workMusicName;
	private TextView workPlayTimes;
	private View workCommentsRoot;
	private Button moreWorksButton;
	private TextView noWorkTagView;
	private Button activitiesButton;

	/**
	 * Default page type when the intent has no "type" extra; any other value makes the page show
	 * the UserInfo passed in the "user" extra.
	 */
	private final static int TYPE_OWNER = 1;

	UserInfo userInfo;
	ArrayList<WorkInfo> works;
	/**
	 * Keyed by WorkDetailRequest.buildKey(work); fillWorks casts each value to WorkStats.
	 */
	HashMap<String, Object> workDetails;
	HashMap<String, ArrayList> commentMap;
	HashMap<String, Object> extraMap;

	FollowRequest profileRequest;
	AlbumHttpRequest pagedRequest;
	WorkDetailRequest workListRequest;
	StatusRequest statusRequest;
	private BindPhoneRequest bindPhoneRequest;
	CommentRequest commentRequest;

	TipDialog tipDialog;
	LoadingDialog loadingDialog;
	int pageSize = 10;
	/**
	 * Set only by a type 43 result that unfollows while fromPage is 2; finish turns it into a
	 * broadcast.
	 */
	public boolean attentionCancelled = false;

	/**
	 * When true and the header was already initialized, updateViewState redraws user info,
	 * statistics and photos from the stored data without starting a new refresh.
	 */
	public boolean needsRefresh = false;
	int pageType = TYPE_OWNER;
	/**
	 * Read from the "I_PAGE_TYPE" extra, -1 when absent; 2 is the only value this class checks.
	 */
	int fromPage = -1;// 来自的页面

	/**
	 * headerInitialized makes updateViewState start the automatic refresh only once per instance.
	 */
	boolean headerInitialized = false, pendingLoad = true;
	/**
	 * Used both as the pull-down view's update handler and called directly for the first load.
	 */
	PrivateHandler updateHandler = new PrivateHandler(this);

	/**
	 * Null means not loaded yet, and fillPhotos then shows a waiting text; an empty list shows the
	 * no-photo tip instead.
	 */
	ArrayList<PhotoInfo> photos = null;
	/**
	 * fillStatistics writes nothing until a type 14 result has arrived, even if that result
	 * carried no data.
	 */
	boolean statisticsLoaded = false;

	/**
	 * One listener instance is shared by every request object created in onCreate.
	 */
	private HttpListener httpListener = new ProfileHttpListener(this);
	private View.OnClickListener clickListener = new ClickHandler(this);
	private LoginReceiver loginReceiver = new LoginStateReceiver(this);
	private BroadcastReceiver totalCountReceiver = new TotalCountReceiver(this);
	private BroadcastReceiver cancelAttentionReceiver = new CancelAttentionReceiver(
			this);
	private BroadcastReceiver albumFlashReceiver = new AlbumFlashReceiver(this);
	private BroadcastReceiver setHeadReceiver = new SetHeadReceiver(this);

	/**
	 * Needs userInfo and pagedRequest to be set, so it must run after onCreate has created the
	 * requests and a user is known.
	 */
	void loadPhotos(int count) {
		pagedRequest.requestPhotoList(userInfo.uid, -1, 0, count);
	}

	// dispatches every request result of this page by its request type
	void onHttpResult(HttpResponse result) {
		// A result that arrives after userInfo was cleared, for example after the owner logged
		// out, is ignored entirely.
		if (userInfo != null) {
			switch (result.request.type) {
			case 13:
				if (result.data != null) {
					UserDetail detail = (UserDetail) result.data;
					userInfo.detail = detail;
					fillUserInfo();
				}
				break;
			// The flag is set before the null check, so a response without data still unlocks
			// fillStatistics for later calls.
			case 14:
				statisticsLoaded = true;
				if (result.data != null) {
					UserStats stats = (UserStats) result.data;
					userInfo.stats = stats;
					fillStatistics();
				}
				break;
			// Re-enables the attention button after the follow state arrives.
			case 15: {
				FollowState state = (FollowState) result.data;
				userInfo.followState = state;
				updateAttentionButton();
				attentionStateButton.setEnabled(true);
				break;
			}
			case 21:
				photos = result.list;
				fillPhotos();
				break;
			// When the network is available, flips the follow state and moves fansCount by one.
			// For example, following with 10 fans becomes not following with 9. Without network,
			// only the button and counters are redrawn.
			case 43:
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				if (AppUtils.isNetworkAvailable()) {
					FollowState state = userInfo.followState;
					if (state.following) {
						if (fromPage == 2) {
							attentionCancelled = true;
						}
						userInfo.stats.fansCount = userInfo.stats.fansCount - 1;
					} else {
						attentionCancelled = false;
						userInfo.stats.fansCount = userInfo.stats.fansCount + 1;
					}
					state.following = !state.following;
				}
				updateAttentionButton();
				fillStatistics();
				break;
			// A non-empty work list triggers a second request for the works' details. Either way,
			// the pull-down refresh is ended with the current refresh time.
			case 301:
				works = result.list;
				fillWorks();
				if (works != null && works.size() > 0) {
					String keys = WorkDetailRequest.buildKeys(works);
					workListRequest.requestWorkDetails(keys);
				}
				pullDownView.completeRefresh(AppUtils.getRefreshTime());
				break;
			// Replaces the whole detail map, then redraws the first work so its play count and
			// scores appear.
			case 302:
				workDetails = (HashMap) result.map;
				fillWorks();
				break;
			// The toast says the share succeeded.
			case 502:
				Toast.makeText(this, "分享成功", Toast.LENGTH_SHORT).show();
				if (loadingDialog != null) {
					loadingDialog.dismiss();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Chooses title buttons and visible sections from pageType and from whether the viewer is the
	 * shown user. On the owner page it reloads userInfo from UserManager, or sets it to null when
	 * nobody is logged in. Because it runs from both onCreate and onResume, login changes are
	 * picked up on return.
	 */
	final void updateViewState() {
		if (pageType != TYPE_OWNER) {
			pullDownView.setVisibility(View.VISIBLE);
			unloginPage.setVisibility(View.GONE);
			// Another page opened on the viewer's own uid shows the fans section and no message
			// button.
			if (UserManager.getInstance().getUserId() == userInfo.uid) {
				titleView.setupTitle(-1, R.drawable.btn_back_selector, -1,
						View.VISIBLE, View.GONE);
				fansLayout.setVisibility(View.VISIBLE);
				attentionsLayout.setVisibility(View.GONE);
				attentionsLayoutOther.setVisibility(View.GONE);
			} else {
				titleView.setupTitle(-1, R.drawable.btn_back_selector,
						R.drawable.btn_sendmsg_selector, View.VISIBLE,
						View.VISIBLE);
				attentionsLayout.setVisibility(View.GONE);
				fansLayout.setVisibility(View.GONE);
				attentionsLayoutOther.setVisibility(View.VISIBLE);
			}
			new AlbumTitleView(this, titleView.titleText).setText(userInfo.nickName);
			uploadPhotoButton.setVisibility(View.GONE);
			morePhotoButton
					.setBackgroundResource(R.drawable.btn_more2_photo_selector);
			headImage.setEnabled(false);
			updateAttentionButton();
			activitiesButton
					.setBackgroundResource(R.drawable.btn_activities_of_him_selector);
		} else {
			// A user id of -1 means no logged-in user, so the logged-out page replaces the
			// pull-down content.
			if (UserManager.getInstance().getUserId() != -1) {
				titleView.setupTitle(R.string.personal_page,
						R.drawable.btn_modify_info_selector,
						R.drawable.btn_setting_selector, View.VISIBLE,
						View.VISIBLE);
				pullDownView.setVisibility(View.VISIBLE);
				unloginPage.setVisibility(View.GONE);
				userInfo = UserManager.getInstance().getCurrentUser();
				activitiesButton
						.setBackgroundResource(R.drawable.btn_activities_of_mine_selector);
			} else {
				titleView.setupTitle(R.string.personal_page, -1,
						R.drawable.btn_setting_selector, View.GONE,
						View.VISIBLE);
				pullDownView.setVisibility(View.GONE);
				unloginPage.setVisibility(View.VISIBLE);
				userInfo = null;
			}
		}

		titleView.leftButton.setOnClickListener(clickListener);
		titleView.rightButton.setOnClickListener(clickListener);

		if (userInfo != null) {
			// First call with a user: shows the refresh indicator and asks the handler to load
			// data directly.
			if (!headerInitialized) {
				headerInitialized = true;
				pullDownView.beginRefresh();
				updateHandler.onRefresh();
			} else if (needsRefresh) {
				fillUserInfo();
				fillStatistics();
				fillPhotos();
			}
			// Runs on every call so the works section reflects the current works list or its
			// waiting text.
			fillWorks();
		}
	}

	/**
	 * Only applies on the owner page. It expects userInfo.stats to be set; for example, 12
	 * attentions minus 1 shows 11.
	 */
	void decreaseAttentionCount(int count) {
		if (count > 0 && pageType == TYPE_OWNER) {
			UserStats stats = userInfo.stats;
			stats.attentionCount -= count;
			attentionCountView.setText(String.valueOf(stats.attentionCount));
		}
	}

	/**
	 * Expects userInfo.detail to be non-null. Missing text fields show as empty strings, a null
	 * age shows 0, and a uid of -1 leaves the ID label empty.
	 */
	final void fillUserInfo() {

		UserDetail detail = userInfo.detail;
		new AlbumTitleView(this, nameView).setText(detail.nickName != null ? detail.nickName
				: "");
		// Only the value "女" (female) selects the female icon; any other non-null value shows the
		// male one.
		if (detail.sex != null) {
			int icon = detail.sex.equals("女") ? R.drawable.female2
					: R.drawable.male2;
			nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
		} else {
			nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		userIdView.setText("用户ID:"
				+ (userInfo.uid != -1 ? Integer.valueOf(userInfo.uid)
						: ""));
		ageView.setText((detail.age != null ? detail.age : 0) + "岁");
		locationView.setText(detail.location != null ? detail.location : "");
		constellationView.setText(detail.constellation != null ? detail.constellation
				: "");
		new AlbumTitleView(this, signatureView).setText(detail.signature != null ? detail.signature
				: "");

		if (detail.headUrl != null) {
			headImage.setImageUrl(detail.headUrl);
		} else {
			headImage.setImageResource(R.drawable.personal_center_avatar);
		}
	}

	/**
	 * Both the other-user attention counter and the fans counter show fansCount.
	 */
	final void fillStatistics() {
		UserStats stats = userInfo.stats;

		if (statisticsLoaded) {
			charmCountView.setText(stats.charmCount + "");
			strengthCountView.setText(stats.strengthCount + "");
			worksCountView.setText(stats.worksCount + "");
			attentionCountView.setText(stats.attentionCount + "");
			attentionCountOtherView.setText(stats.fansCount + "");
			fansCountView.setText(stats.fansCount + "");
		}

	}

	/**
	 * Rebuilds the strip from scratch on each call, showing at most the first four photos as
	 * square thumbnails.
	 */
	final void fillPhotos() {
		photosLayout.removeAllViews();
		if (photos != null) {
			final int photosCount = photos.size();
			if (photosCount > 0) {
				noPhotoTagView.setVisibility(View.GONE);
				photosLayout.setVisibility(View.VISIBLE);

				final int containerWidth;

				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				// oneDp comes from DensityUtils.dpToPx with the display density and is subtracted
				// twice as side padding.
				int oneDp = DensityUtils.dpToPx(metrics.density);

				// Example: a screenWidth of 720 with oneDp of 2 gives 720 - 24 - 4 = 692, so each
				// thumbnail is 692 / 4 = 173 px square.
				if (GuaGuaApplication.screenWidth > 0) {
					containerWidth = GuaGuaApplication.screenWidth - 8
							* 3 - oneDp * 2;
				} else {
	
					// Falls back to the stored ScreenWidth config; without it the width is 0 and
					// the thumbnails get zero size.
					String screenTemp = ConfigStore.getConfig(
							-1, "ScreenWidth");
					if (screenTemp != null && screenTemp != null) {
						containerWidth = Integer.parseInt(screenTemp) - 8 * 3
								- oneDp * 2;
					} else {
						containerWidth = 0;
					}
				}
				final int width = containerWidth / 4;

				int showCount = 4;
				if (photosCount < 4) {
					showCount = photosCount;
				}
				for (int i = 0; i < showCount; i++) {
					PhotoInfo photo = photos.get(i);
					LinearLayout view = (LinearLayout) LayoutInflater.from(this)
							.inflate(R.layout.personal_page_photo_item, null);
					LinearLayout.LayoutParams params = null;

					// Each thumbnail gets a 3 px margin on its left and right.
					params = new LinearLayout.LayoutParams(width, width);
					params.setMargins(3, 0, 3, 0);

					view.setLayoutParams(params);
					RemoteImageView photoView = (RemoteImageView) view
							.findViewById(R.id.photo_view);
					// Each thumbnail has its own click handler bound to its PhotoInfo.
					photoView.setOnClickListener(new PhotoClickHandler(this,
							photo));
					photoView.setImageUrl(photo.getImageUrl());
					photosLayout.addView(view);
				}
			} else {
				// An empty list shows a different tip on the viewer's own page than on someone
				// else's.
				if (userInfo != null
						&& userInfo.uid == UserManager.getInstance()
								.getUserId()) {
					noPhotoTagView.setText(R.string.no_photo_tag_self);
				} else {
					noPhotoTagView.setText(R.string.no_photo_tag);
				}
				photosLayout.setVisibility(View.GONE);
				noPhotoTagView.setVisibility(View.VISIBLE);
			}
		} else {
			noPhotoTagView.setText(R.string.load_photo_wait);
			photosLayout.setVisibility(View.GONE);
			noPhotoTagView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Only the first work in the list is displayed, and its comments row is always hidden.
	 */
	final void fillWorks() {
		workCommentsRoot.setVisibility(View.GONE);
		if (works != null && works.size() > 0) {
			noWorkTagView.setVisibility(View.GONE);
			workLayout.setVisibility(View.VISIBLE);
			WorkInfo work = works.get(0);
			workUserName.setText(work.userName);
			workMusicName.setVisibility(View.GONE);
			workDateTime.setText(AppUtils.formatTime(work.dateTime));

			// type 4 marks an MV work
			if (work.type == 4) {
				workMvIcon.setVisibility(View.VISIBLE);
			} else {
				workMvIcon.setVisibility(View.GONE);
			}

			if (userInfo.detail != null && userInfo.detail.thumbUrl != null) {
				workHeadImage.setImageUrl(userInfo.detail.thumbUrl);
			} else {
				workHeadImage
						.setDefaultImage(R.drawable.head_default_box);
			}
			// Play count and scores are filled only once the detail map holds an entry for this
			// work's key; until then those views keep their previous text.
			if (workDetails != null) {
				String key = WorkDetailRequest.buildKey(work);
				WorkStats workStats = (WorkStats) workDetails.get(key);
				if (workStats != null) {
					workPlayTimes.setText(workStats.playTimes + "");
					workVisionScore.setText(workStats.visionScore + "");
					workSkillScore.setText(workStats.skillScore + "");
				}
			}
		} else {
			workLayout.setVisibility(View.GONE);
			noWorkTagView.setVisibility(View.VISIBLE);
			// A null list means still loading and reuses the photo waiting text; an empty list
			// shows the no-work tip.
			if (works == null) {
				noWorkTagView.setText(R.string.load_photo_wait);
			} else {
				if (userInfo != null
						&& userInfo.uid == UserManager.getInstance()
								.getUserId()) {
					noWorkTagView.setText(R.string.no_Work_Self_Tip);
				} else {
					noWorkTagView.setText(R.string.no_Work_Tip);
				}
			}
		}
	}

	/**
	 * Requires userInfo.followState to be set.
	 */
	final void updateAttentionButton() {
		if (userInfo.followState.following) {
			attentionStateButton
					.setBackgroundResource(R.drawable.btn_attention_2);
		} else {
			attentionStateButton
					.setBackgroundResource(R.drawable.btn_attention_1);
		}
	}

	/**
	 * onCreate starts the page in this collapsed state.
	 */
	final void collapseProfile() {
		userProfileView.setBackgroundResource(R.drawable.bg_userprofile_1);
		userProfileMoreView.setVisibility(View.GONE);
		arrowView.setBackgroundResource(R.drawable.arrow_left);
	}

	void expandProfile() {
		userProfileView.setBackgroundResource(R.drawable.bg_userprofile_2);
		userProfileMoreView.setVisibility(View.VISIBLE);
		arrowView.setBackgroundResource(R.drawable.arrow_btn_down);
	}

	/**
	 * Shows the unread count only on the owner page when it is positive; nothing here hides the
	 * badge again.
	 */
	final void showMessageBadge() {
		int unread = GuaGuaApplication.getInstance().unreadMessageCount;
		if (unread > 0 && pageType == TYPE_OWNER) {
			fansNoticeButton.setText(String.valueOf(unread));
			fansNoticeButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Derives the cache key from the URL and deletes that key's cached file. It then loads the
	 * file at dataPath under the same key and drops the key from DiskCache if present, all in this
	 * order.
	 */
	static void copyCachedImage(String imageUrl, String dataPath) {
		String cacheKey = RemoteImageView.toCacheKey(imageUrl);

		String filePath = BitmapLoader.getInstance().getCachePath(cacheKey);
		BitmapLoader.getInstance().deleteFile(new File(filePath));
		BitmapLoader.getInstance().loadTo(cacheKey, new File(dataPath));

		if (DiskCache.getInstance().exists(cacheKey)) {
			DiskCache.getInstance().remove(cacheKey);
		}
	}

	@Override
	public final void onActionResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100000: // profile edited
				if (data != null) {
					new AlbumTitleView(this, nameView).setText(data
							.getStringExtra("nickname"));
					String sex = data.getStringExtra("sex");
					// Here "男" (male) picks the male icon and anything else picks
					// R.drawable.female, unlike fillUserInfo, which tests for the female value.
					int sexIcon = "男".equals(sex) ? R.drawable.male2
							: R.drawable.female;
					float oneDp = getResources().getDisplayMetrics().density;
					nameView.setCompoundDrawablePadding(DensityUtils
							.dpToPx(oneDp));
					Drawable drawable = getResources().getDrawable(sexIcon);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					nameView.setCompoundDrawables(null, null, drawable, null);
					new AlbumTitleView(this, signatureView).setText(data
							.getStringExtra("mytag"));
					// The "age" extra is read as a year. A value 25 below the current year gives
					// 25 - 1 = 24, negative results are clamped to 0, and a missing or non-numeric
					// extra throws NumberFormatException.
					int age = Calendar.getInstance().get(Calendar.YEAR)
							- Integer.valueOf(data.getStringExtra("age"))
							.intValue() - 1;
					if (age < 0) {
						age = 0;
					}
					ageView.setText(age + "岁");
					String location = data.getStringExtra("location");
					// The value "不限" (unrestricted) leaves the current location text unchanged.
					if (!"不限".equals(location)) {
						locationView.setText(location);
					}
				}
				break;
			case 2004: // photo added
				// The new photo is inserted at index 0 so it becomes the first thumbnail; the list
				// is created if photos had not loaded yet.
				PhotoInfo photoinfo = (PhotoInfo) data
						.getSerializableExtra("photo");
				if (photoinfo != null) {
					if (photos == null) {
						photos = new ArrayList<PhotoInfo>();
					}
					photos.add(0, photoinfo);
					fillPhotos();
				}
				break;
			case 2006: // head image uploaded
				// The decoded bitmap is shown at once, then the cache entry for the head image URL
				// is replaced with the uploaded file.
				String head_path = data.getStringExtra("dataPath");
				Bitmap headbm = ScaledBitmapDecoder.decodeFile(head_path);
				headImage.setImageBitmap(headbm);
				copyCachedImage(headImage.imageUrl, head_path);
				Toast.makeText(this, "修改头像成功", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	@Override
	public void finish() {
		// Sends a count of 1 under the "com.eldanex.cancleattention" action, the same action this
		// class registers cancelAttentionReceiver for.
		if (attentionCancelled) {
			Intent intent = new Intent();
			intent.putExtra("cancleCount", 1);
			intent.setAction("com.eldanex.cancleattention");
			sendBroadcast(intent);
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private);

		// This receiver has its own filter with a single action and is unregistered in onDestroy
		// with the others.
		IntentFilter flashFilter = new IntentFilter();
		flashFilter.addAction("albumphotolist_flash");
		registerReceiver(albumFlashReceiver, flashFilter);

		titleView = (TitleView) findViewById(R.id.title);
		unloginPage = findViewById(R.id.unlogin_page);
		pullDownView = (PullDownView) findViewById(R.id.pullDownView);
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		headImage = (RemoteImageView) findViewById(R.id.headbox);
		
		
		attentionCountView = (TextView) findViewById(R.id.attention_count);
		attentionCountOtherView = (TextView) findViewById(R.id.attention_countOtherUser);
		fansCountView = (TextView) findViewById(R.id.fans_count);
		nameView = (TextView) findViewById(R.id.user_name);
		fansButton = (Button) findViewById(R.id.btn_fans);
		attentionsButton = (Button) findViewById(R.id.btn_attentions);
		fansNoticeButton = (Button) findViewById(R.id.btn_fans_notice);
		attentionsLayout = findViewById(R.id.attentions_layout);
		fansLayout = findViewById(R.id.fans_layout);
		attentionsLayoutOther = findViewById(R.id.attentions_layoutOtherUser);
		attentionStateButton = (Button) findViewById(R.id.btn_attentionState);
		userProfileView = findViewById(R.id.user_profile);
		arrowView = (ImageView) findViewById(R.id.btn_arrow);
		charmCountView = (TextView) findViewById(R.id.charmCount);
		strengthCountView = (TextView) findViewById(R.id.strengthCount);
		worksCountView = (TextView) findViewById(R.id.worksCount);
		userProfileMoreView = findViewById(R.id.user_profile_more);
		ageView = (TextView) findViewById(R.id.age);
		userIdView = (TextView) findViewById(R.id.txtUserId);
		locationView = (TextView) findViewById(R.id.location);
		constellationView = (TextView) findViewById(R.id.constellation);
		signatureView = (TextView) findViewById(R.id.signature);
		photosLayout = (LinearLayout) findViewById(R.id.user_photos);
		noPhotoTagView = (TextView) findViewById(R.id.noPhotoTag);
		uploadPhotoButton = (Button) findViewById(R.id.btn_upload_photo);
		morePhotoButton = (Button) findViewById(R.id.btn_more_photo);
		workLayout = findViewById(R.id.work_layout);
		workItemView = findViewById(R.id.personal_item_work);
		workHeadImage = (RemoteImageView) workItemView
				.findViewById(R.id.user_head_image);
		workMvIcon = (ImageView) workItemView.findViewById(R.id.mvIcon);
		workUserName = (TextView) workItemView.findViewById(R.id.user_name);
		workDateTime = (TextView) workItemView.findViewById(R.id.date_time);
		workMusicName = (TextView) workItemView.findViewById(R.id.music_name);
		workPlayTimes = (TextView) workItemView.findViewById(R.id.play_times);
		workVisionScore = (TextView) workItemView
				.findViewById(R.id.visionScore);
		workSkillScore = (TextView) workItemView.findViewById(R.id.skillScore);
		workCommentsRoot = workItemView.findViewById(R.id.commentsRoot);
		moreWorksButton = (Button) findViewById(R.id.btn_more_works);
		noWorkTagView = (TextView) findViewById(R.id.noWorkTag);
		activitiesButton = (Button) findViewById(R.id.btn_personal_activities);

		// The button height is cached in config. When it is missing, it is computed from the
		// bitmap's aspect ratio scaled to the screen width minus five one_dip units per side. For
		// example, a 600x150 bitmap on a 720 screen with one_dip 2 gives 150 * 700 / 600 = 175.
		if (AppConfig.getInstance().isActivitiesEnabled()) {
			int height = AppUtils.toInt(ConfigStore.getConfig(
					-1, "BTN_PERSONAL_ACTIVITIES_HEIGHT"));
			if (height <= 0) {
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.btn_activities_of_mine_1);
				int bmpw = bmp.getWidth();
				int screenWidth = GuaGuaApplication.screenWidth;
				float offset = 5
						* getResources()
								.getDimension(R.dimen.one_dip);
				height = (int) (bmp.getHeight() * (screenWidth - offset * 2) / bmpw);
				ConfigStore.setConfig(
						-1, "BTN_PERSONAL_ACTIVITIES_HEIGHT",
						String.valueOf(height));
			}
			activitiesButton.setHeight(height);
		} else {
			activitiesButton.setVisibility(View.GONE);
		}

		fansButton.setOnClickListener(clickListener);
		attentionsButton.setOnClickListener(clickListener);
		userProfileView.setOnClickListener(clickListener);
		morePhotoButton.setOnClickListener(clickListener);
		headImage.setOnClickListener(clickListener);
		uploadPhotoButton.setOnClickListener(clickListener);
		attentionStateButton.setOnClickListener(clickListener);
		workItemView.setOnClickListener(clickListener);
		moreWorksButton.setOnClickListener(clickListener);
		activitiesButton.setOnClickListener(clickListener);

		// The "type" extra decides owner or other-user mode; only the other-user mode reads the
		// "user" extra.
		Intent request = getIntent();
		if (request != null) {
			pageType = request.getIntExtra("type", TYPE_OWNER);
			if (pageType != TYPE_OWNER) {
				userInfo = (UserInfo) request.getSerializableExtra("user");
			}
			fromPage = request.getIntExtra("I_PAGE_TYPE", -1);
		}

		if (pageType == TYPE_OWNER) {
			// The first owner instance is kept in ActivityRegistry; later instances do not replace
			// it.
			if (ActivityRegistry.privateActivity == null)
				ActivityRegistry.privateActivity = this;
		}
		// The request objects are created only once, each given this activity's toString() value
		// and the shared httpListener.
		if (profileRequest == null) {
			profileRequest = new FollowRequest(toString());
			pagedRequest = new AlbumHttpRequest(toString());
			workListRequest = new WorkDetailRequest(toString());
			statusRequest = new StatusRequest(toString());
			bindPhoneRequest = new BindPhoneRequest(toString());
			commentRequest = new CommentRequest(toString());
			bindPhoneRequest.setHttpListener(httpListener);
			profileRequest.setHttpListener(httpListener);
			pagedRequest.setHttpListener(httpListener);
			workListRequest.setHttpListener(httpListener);
			commentRequest.setHttpListener(httpListener);
			statusRequest.setHttpListener(httpListener);
			pullDownView.setUpdateHandle(updateHandler);
		}

		// updateViewState may start the first refresh, so the views and requests above must
		// already be bound before this call.
		showMessageBadge();
		updateViewState();
		pendingLoad = true;
		collapseProfile();

		// One filter holding the login actions plus three custom actions is registered for four
		// receivers, so each of them receives every action in it.
		IntentFilter filter = LoginReceiver.createLoginFilter();
		filter.addAction("showTotalcountMainTab");
		filter.addAction("com.eldanex.cancleattention");
		filter.addAction("com.eldanex.set_head_image");
		registerReceiver(loginReceiver, filter);
		registerReceiver(totalCountReceiver, filter);
		registerReceiver(cancelAttentionReceiver, filter);
		registerReceiver(setHeadReceiver,filter);
		// Makes the head area a square as wide as the screen, falling back to the stored
		// ScreenWidth config when needed.
		if (GuaGuaApplication.screenWidth > 0) {
			headLayout.getLayoutParams().width = GuaGuaApplication.screenWidth;
			headLayout.getLayoutParams().height = GuaGuaApplication.screenWidth;
		} else {
		
			String screenTemp = ConfigStore.getConfig(
					-1, "ScreenWidth");
			if (screenTemp != null && screenTemp != null) {
				headLayout.getLayoutParams().width = Integer
						.parseInt(screenTemp);
				headLayout.getLayoutParams().height = Integer
						.parseInt(screenTemp);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginReceiver);
		unregisterReceiver(totalCountReceiver);
		unregisterReceiver(cancelAttentionReceiver);
		unregisterReceiver(albumFlashReceiver);
		unregisterReceiver(setHeadReceiver);
		// Clears the registry only when it points to this instance, leaving any other owner
		// instance registered.
		if (ActivityRegistry.privateActivity == this) {
			ActivityRegistry.privateActivity = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Inside a parent activity, back is reported as not handled so the parent can process it.
		if (keyCode == KeyEvent.KEYCODE_BACK && getParent() != null) {
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-evaluates login state and the shown user each time the page returns to the
		// foreground.
		updateViewState();
	}
}
