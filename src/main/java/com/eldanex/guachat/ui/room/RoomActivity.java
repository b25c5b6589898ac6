/*
 * Runs the live-room screen: it wires the video pager, chat pages, gift dialogs and speech input
 * to the shared RoomController and MessageCounter session, then routes clicks, touches, keys and
 * lifecycle events through them. onCreate binds views and enters the room, and finish and
 * onDestroy leave it and release the player and observers. dispatchTouchEvent refreshes the
 * on-screen rectangles on every event before handleTouchOutside reads them. In the three-video
 * mode, the switch button and changeNomalVideosMode resize the video area and place a cover image
 * over it until a posted runnable runs. Gift and message events update badges, one-time tips and
 * slide-in gift icons.
 */
package com.eldanex.guachat.ui.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.dialog.IntCallback;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.gift.GiftAnimManager;
import com.eldanex.guachat.gift.GiftController;
import com.eldanex.guachat.gift.GiftItem;
import com.eldanex.guachat.gift.OnShapeAnimPlayListener;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.AnchorView;
import com.eldanex.guachat.widget.BottomGiftBar;
import com.eldanex.guachat.widget.GiftDialog;
import com.eldanex.guachat.widget.MarqueeSurfaceText;
import com.eldanex.guachat.widget.MessageView;
import com.eldanex.guachat.widget.ResizeLayout;
import com.eldanex.guachat.widget.RoomPopupPanel;
import com.eldanex.guachat.widget.RoomTabBar;
import com.eldanex.guachat.widget.TabBarListener;
import com.eldanex.guachat.widget.VideoItemView;
import com.eldanex.guachat.widget.VideoViewGroup;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.util.ToastUtil;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.imbryk.viewPager.LoopViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 直播房间主页面
 */
public class RoomActivity extends BaseRoomActivity implements
		View.OnClickListener, IntCallback {

	/**
	 * Selects the height rule in adjustVideoHeight and how clicks on the video area are handled;
	 * onCreate leaves it NORMAL.
	 */
	public VideoMode videoMode = VideoMode.NORMAL;

	public ShareData roomDetail;

	private FrameLayout giftLayer;

	public ChatPage firstPage;

	private LayoutInflater inflater;

	public SpeechRecognizer speechRecognizer;
	private String speechAppId = "appid=YOUR_IFLYTEK_APPID";


	public TextView titleView;
	private ViewGroup popupContainer;


	private TranslateAnimation slideInAnimation;

	AlphaAnimation fadeAnimation;


	public ChatPage secondPage;

	/**
	 * Maps a gift id to the small icon shown in showGiftAnimation; an id not listed makes
	 * SparseIntArray.get return 0.
	 */
	private static SparseIntArray giftIcons = new SparseIntArray();

	/**
	 * Time of the last accepted switch_rooms tap, used for the 3000 ms throttle.
	 */
	private long lastSwitchTime;

	
	static {
		giftIcons.append(33, R.drawable.flowers);
		giftIcons.append(66, R.drawable.earrings);
		giftIcons.append(99, R.drawable.necklace);
		giftIcons.append(188, R.drawable.home);
		giftIcons.append(521, R.drawable.boat);
		giftIcons.append(999, R.drawable.ruby);
		giftIcons.append(1314, R.drawable.rose);
		giftIcons.append(6666, R.drawable.rolls_royce);
		giftIcons.append(9999, R.drawable.ferrari);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful result for request 2300 with a logged-in user broadcasts the finish
		// action and reloads the gift list; every result is still passed to super.
		if (2300 == requestCode
				&& Activity.RESULT_OK == resultCode && UserSession.isLoggedIn()) {
			sendBroadcast(new Intent("com.eldanex.action.activity_finish"));
			giftDialog.refreshGifts();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onClick(View v) {
		// While the message view is busy, every click on this listener is ignored.
		if (messageView.busy) {
			return;
		}
		switch (v.getId()) {
		// 查看上一个频道
		case R.id.guagua_videos_prev: {
			int current = videoView.getCurrentIndex();
			// Wraps over the three pager slots 0 to 2: from slot 0 the previous slot is 2,
			// otherwise it is one less.
			int prevIndex = current - 1 < 0 ? current + 2
					: current - 1;
			videoView.viewPager.setCurrentItem(prevIndex, false);
			break;
		}
		// 查看下一个频道
		case R.id.guagua_videos_next: {
			int current = videoView.getCurrentIndex();
			// Wraps the other way: from slot 2 the next slot is 0, otherwise it is one more.
			int nextIndex = current + 1 > 2 ? current - 2
					: current + 1;
			videoView.viewPager.setCurrentItem(nextIndex, false);
			break;
		}
		case R.id.guagua_enter_room_back:
			finish();
			break;
		case R.id.guagua_send_gift:
			MobclickAgent.onEvent(this, "sendGift", "底部按扭");
			
			if(messageView.isPanelOpen()){
				messageView.closePanel();
			}
			
			// With the keyboard up, the dialog opens 200 ms later so the keyboard hide and the 200
			// ms collapse finish first.
			if (keyboardShown) {
				NetUtils.hideSoftInput(messageView.getInputView(), this);
				messageView.clearFocus();
				if (panelState == 2) {
					messageView.collapse(200);
				}
				messageView.postDelayed(new Runnable() {
					@Override
					public void run() {
						giftDialog.showDialog(null, false);

					}
				}, 200L);
			} else {
				giftDialog.showDialog(null, false);
			}
			// Gift data is requested again only when the dialog reports it is ready.
			if (giftDialog.ready) {
				GiftController.getInstance().loadGifts();
			}
			break;
		case R.id.guagua_send_package:
			com.eldanex.client.room.model.GiftItem flowerGift = RoomController.getInstance()
					.getFirstGiftWithCount();
			// Sending needs a logged-in user, an anchor whose userId is above 0 and a package gift
			// with a count above 0; it sends one unit, and any exception from the send is
			// swallowed.
			if (UserSession.isLoggedIn()) {

				MicSeat anchor = anchorView.getAnchor();
				if (anchor != null && anchor.userId > 0L) {
					if (flowerGift != null && flowerGift.count > 0) {
						try {
							UmengStats.onEvent(this, "sendFlower");
							MessageCounter.getInstance()
									.getSession()
									.sendPackageGift(anchor.userId,
											NetUtils.parseInt(flowerGift.id),
											NetUtils.parseInt(flowerGift.typeId), 1);
						} catch (Exception e) {
							;
						}
					} else {
						RoomController.getInstance().dialog = ScreenUtils
								.showTipDialog(this, null,
										getText(R.string.exposure_zero_hint),
										R.string.exposure_zero_hint_btn_text);
					}
				} else {
					ToastUtil.show(this, R.string.no_anchor);
				}
			} else {
				RoomController.getInstance().dialog = ScreenUtils.showLoginDialog(this,
						"底部发鲜花");
			}
			// Runs on every path of this button, so the first tap records the package tip as seen
			// and hides it.
			showGiftTip();
			break;

		case R.id.guagua_live_send_flower:
			// The available flower count is read back from the on-screen label, so the label must
			// hold the current number.
			int flowerCount = NetUtils.parseInt(flowerCountText.getText().toString());
			if (UserSession.isLoggedIn()) {

				if (flowerCount <= 0) {
					ToastUtil.show(this, R.string.no_exposure);
					break;
				}

				MicSeat anchor = anchorView.getAnchor();
				if (anchor != null && anchor.userId > 0L) {
					try {
						UmengStats.onEvent(this, "sendFlower");
						MessageCounter.getInstance().getSession().sendFlower(anchor.userId);
						flowerHelper.recordSend(this);
						// The daily counter runs only when the first micUsers entry is qualified;
						// an empty or null list skips it.
						if (RoomController.getInstance().micUsers != null
								&& RoomController.getInstance().micUsers.size() > 0
								&& RoomController.getInstance().micUsers.get(0).qualified) {
							ArrayList<TaskInfo> taskList = RoomController.getInstance().micUsers;
							SharedPreferences sp = getSharedPreferences("flower_recharge_tip", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							long lastSendTime = sp.getLong("last_time", 0);
							long currTime = System.currentTimeMillis();
							// On the same day the stored count rises by one, and the task dialog
							// opens only when it reaches exactly 5, so once per day; a new day
							// stores the current time and restarts the count at 1.
							if (ScreenUtils.isSameDay(lastSendTime, currTime)) {
								int count = sp.getInt("send_amount", 0) + 1;
								if (count == 5) {
									TaskInfo task = taskList.get(0);
									// Dismiss the dialog already shown before its reference is
									// overwritten. Otherwise it would stay on screen with nothing
									// holding it.
									if (RoomController.getInstance().dialog != null
											&& RoomController.getInstance().dialog.isShowing()) {
										RoomController.getInstance().dialog.dismiss();
									}
									RoomController.getInstance().dialog = ScreenUtils
											.showConfirmDialog(this,
													new TaskDialogListener(this, task),
													task.desc,
													R.string.home_page_receive_gift_hint_btn_text,
													R.string.review_leave);
								}
								editor.putInt("send_amount", count);
							} else {
								editor.putLong("last_time", currTime);
								editor.putInt("send_amount", 1);
							}
							// commit writes the preferences synchronously before the click
							// returns.
							editor.commit();
						}
					} catch (Exception e) {
						;
					}
				} else {
					ToastUtil.show(this, R.string.no_anchor);
				}
			} else {
				RoomController.getInstance().showTextDialog(this, "底部发鲜花");
			}

			break;

		case R.id.videoViewItem:
			// In three-video mode, a tap on a video item returns to normal mode with that item.
			if (videoMode == VideoMode.THREE_VIDEO) {
				changeNomalVideosMode(v);
				break;
			}

			// The gift tip's visibility stands for whether the overlay controls are shown, so a
			// tap toggles them.
			if (giftTipView.getVisibility() == View.GONE) {
				showControls();
			} else {
				hideControls();
			}
			break;
		case R.id.switch_rooms:
			// A tap within 3000 ms of the last accepted one is dropped; lastSwitchTime is set only
			// after this check, so dropped taps do not extend the wait.
			if (System.currentTimeMillis() - lastSwitchTime < 3000) {
				return;
			}
			UmengStats.onEvent(this, "VideoSwitchToThree");

			lastSwitchTime = System.currentTimeMillis();

			if (videoMode == VideoMode.THREE_VIDEO) {
				changeNomalVideosMode(v);
				break;
			}

			prepareModeSwitch();
			videoMode = VideoMode.THREE_VIDEO;
			final VoicePlayerManager voiceManager = VoicePlayerManager.getInstance();

			voiceManager.resumeSpeakers();
			final int height = adjustVideoHeight(videoMode);
			// A full-size cover image is placed over the video area while it is resized; it gets
			// this click listener and is handed to the posted step.
			final ImageView coverView = new ImageView(this);
			coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			coverView.setImageResource(R.drawable.live_cover);
			coverView.setOnClickListener(this);
			FrameLayout parent = (FrameLayout) videoArea;
			parent.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));

			// Posting defers the mode switch until the current click handling has returned.
			videoArea.post(new ThreeVideoModeRunnable(this, height, voiceManager, coverView));
			break;

		default:
			break;
		}
	}


	/**
	 * Returns to normal mode: covers the video area, removes up to the last three children of
	 * videoView and posts the rest of the switch with the chosen page position.
	 */
	public void changeNomalVideosMode( View v) {
		videoMode = VideoMode.NORMAL;
		final ImageView coverView = new ImageView(this);
		coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		coverView.setImageResource(R.drawable.live_cover);
		coverView.setOnClickListener(this);
		FrameLayout parent = (FrameLayout) videoArea;
		parent.addView(coverView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));


		final VoicePlayerManager voiceManager = VoicePlayerManager.getInstance();
		voiceManager.resumeSpeakers();
		final int count = videoView.getChildCount();
		// All three children are looked up before any removal, so removals do not shift the
		// indexes; ViewGroup.getChildAt gives null for a negative index, which the checks below
		// allow when fewer than three children exist.
		final View childAt1 = videoView.getChildAt(count - 1);
		final View childAt2 = videoView.getChildAt(count - 2);
		final View childAt3 = videoView.getChildAt(count - 3);
		int i = 0;
		if (childAt1 != null) {
			videoView.removeView(childAt1);
		}
		if (childAt2 != null) {
			videoView.removeView(childAt2);
		}
		if (childAt3 != null) {
			videoView.removeView(childAt3);
		}

		// The position comes from the tapped VideoItemView; taps from any other view use position
		// 0.
		if (v instanceof VideoItemView) {
			int pos = ((VideoItemView) v).getPosition();
			i = pos;
		}
		adjustVideoHeight(VideoMode.NORMAL);
		final int position = i;
		
		videoArea.post(new NormalModeRunnable(this, position, voiceManager, coverView));
	}

	/**
	 * Sets and returns the video area height; videoArea is looked up again on each call, so it
	 * works before any other assignment of that field.
	 */
	private int adjustVideoHeight(VideoMode mode) {
		videoArea = findViewById(R.id.guagua_videos_area);
		ViewGroup.LayoutParams params = videoArea.getLayoutParams();
		if (mode == VideoMode.NORMAL) {
			params.height = ScreenUtils.getNormalVideoHeight();
		} else if(mode == VideoMode.THREE_VIDEO){
			int position = videoView.getCurrentIndex();
			VoicePlayerManager voiceManager = VoicePlayerManager.getInstance();
			int streamWidth = voiceManager.getSpeakerVolume(position);
			int altHeight = voiceManager.getSpeakerBitrate(position);
			// Integer math, multiplying before dividing: with a screen width of 1080 the width
			// term is 720, and altHeight 480 with streamWidth 640 gives 480 * 720 / 640 = 540.
			params.height = altHeight * (ScreenUtils.getScreenWidth() * 2 / 3) / streamWidth;
		}
		videoArea.setLayoutParams(params);
		return params.height;
	}

	/**
	 * Texts longer than 8 characters become their first 7 plus "...", so a 10-character name
	 * becomes 10 characters; 8 or fewer are kept as they are.
	 */
	private static String abbreviateText(String text) {
		if (text.length() > 8) {
			return text.substring(0, 7) + "...";
		}
		return text;
	}

	/**
	 * Maps a visibility request onto the message view: VISIBLE shows it only if it is GONE, GONE
	 * collapses it over 600 ms only if it is VISIBLE, and any other value does nothing.
	 */
	static void updateMessageView(RoomActivity activity, int visibility) {
		switch (visibility) {
		case View.VISIBLE:
			if (activity.messageView.getVisibility() == View.GONE) {
				activity.messageView.show(null, false);
			}
			break;
		case View.GONE:
			if (activity.messageView.getVisibility() == View.VISIBLE) {
				activity.messageView.collapse(600);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Checks in order: an open keyboard, then an open panel, then the overlay controls; only the
	 * first two return true and consume the touch. visibleRects must already hold the message
	 * view's rectangle, which dispatchTouchEvent fills just before calling.
	 */
	private boolean handleTouchOutside(ArrayList<View> visibleViews,
			MotionEvent ev) {
		boolean processed = false;
		if (keyboardShown
				&& !visibleRects.get(messageView).contains(
						(int) ev.getRawX(), (int) ev.getRawY())) {
			NetUtils.hideSoftInput(messageView.getInputView(), this);
			messageView.clearFocus();
			if (panelState == 2) {
				messageView.collapse(200);
			}
			processed = true;
		} else if (messageView.isPanelOpen()
				&& !visibleRects.get(messageView).contains(
						(int) ev.getRawX(), (int) ev.getRawY())) {
			messageView.closePanel();
			processed = true;
		} else if(visibleViews != null){
			boolean contain = false;
			for (int i = 0; i < visibleViews.size(); i++) {
				View view = visibleViews.get(i);
				// Every view collectVisibleViews can return has an entry in startRects, filled in
				// dispatchTouchEvent.
				Rect rect = startRects.get(view);
				if (rect.contains((int) ev.getRawX(),
						(int) ev.getRawY())) {
					contain = true;
					break;
				}
			}
			
			// A tap inside one of several visible overlays restarts the delayed hiding of the
			// controls.
			if (contain && visibleViews.size() > 1) {
				delayHideControls();
			}
			
			if(!contain){
				// Check if in video area
				ArrayList<View> invisibleViews = collectVisibleViews();
				if (invisibleViews != null) {
					if (invisibleViews.size() > 1) {
						ArrayList<View> views = new ArrayList<View>();
						views.add(videoView);
						View view = views.get(0);
						visibleRects.get(view).contains((int) ev.getRawX(),
								(int) ev.getRawY());
						return processed;
					}
					// With exactly one visible overlay, the controls are hidden only when that
					// overlay is the gift tip.
					View giftPackageView = invisibleViews.get(0);
					if (giftPackageView == giftTipView) {
						hideControls();
					}
					return processed;
				}
			}
			return processed;
		}
		return processed;
	}

	/**
	 * Clears the video views only in three-video mode, swallowing any exception there, then stops
	 * the player and applies showGiftTip.
	 */
	static void resetVideoViews(RoomActivity activity) {
		try {
			if (activity.videoMode == VideoMode.THREE_VIDEO) {
				activity.videoView.removeAllViews();
			}
		} catch (Exception e) {
			;
		}
		VoicePlayerManager voiceManager = VoicePlayerManager.getInstance();
		GuaGuaApplication.getInstance();
		voiceManager.stopPlayer();
		activity.showGiftTip();
	}

	/**
	 * The first call stores 1 under send_package_gift_tip and hides the package tip; later calls
	 * find 1 and do nothing.
	 */
	final void showGiftTip() {
		if(PrefsUtils.getInt(this, "guagua",
				"send_package_gift_tip", -1) != 1){
			PrefsUtils.putInt(this, "guagua",
					"send_package_gift_tip", 1);
			packageTip.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns null, not an empty list, when none of the four overlays is visible, so callers must
	 * check for null.
	 */
	private ArrayList<View> collectVisibleViews() {
		ArrayList<View> invisibleViews = new ArrayList<View>();
		if (giftTipView.getVisibility() == View.VISIBLE) {
			invisibleViews.add(giftTipView);
		}
		if (prevButton.getVisibility() == View.VISIBLE) {
			invisibleViews.add(prevButton);
		}
		if (nextButton.getVisibility() == View.VISIBLE) {
			invisibleViews.add(nextButton);
		}
		if (anchorView.getVisibility() == View.VISIBLE) {
			invisibleViews.add(anchorView);
		}
		if (invisibleViews.size() == 0) {
			invisibleViews = null;
		}
		return invisibleViews;
	}

	@Override
	public final void onValueChanged(int value) {
		// The room switch button appears when the callback reports 3; no other value hides it
		// again here.
		if (value == 3) {
			findViewById(R.id.switch_rooms).setVisibility(View.VISIBLE);
		}
	}
	
	public final void onGiftSent(RoomUser user, String giftName) {
		UmengStats.onEventWithLabel(this, "sendGift", giftName);
		// Sending a gift hides the gift tip for good on this screen, both here and in the anchor
		// panel.
		if (giftTipView.getVisibility() == View.VISIBLE) {
			giftTipView.setVisibility(View.GONE);
			anchorView.hideGiftTip();
		}
		// The user is added and selected only when the dialog is closed, so an open dialog keeps
		// its current selection.
		if (!giftDialog.isShowing()) {
			giftDialog.getUserPanel().addUser(user);
			messageView.getUserPanel().addUser(user);
			giftDialog.getUserPanel().setSelectedUser(user);
			giftDialog.showDialog(user, true);
		}
	}
	
	private OnShapeAnimPlayListener giftAnimListener = new ShapeAnimListener(this);

	public final void showGiftAnimation(GiftItem item, Bitmap icon) {
		String raw = item.key;
		// The gift name and user name texts are cut to 8 characters by abbreviateText.
		String giftName = abbreviateText(raw);
		String userName = abbreviateText(item.url);
		int giftId = item.giftId;
		String cacheKey = item.cacheKey;

		if (inflater == null) {
			inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		final View giftView = inflater.inflate(R.layout.room_gift_anim_icon,
				null);
		TextView giftNameView = (TextView) giftView
				.findViewById(R.id.guagua_room_gift_anim_receiver_1);
		TextView giftNameShadowView = (TextView) giftView
				.findViewById(R.id.guagua_room_gift_anim_receiver_2);
		ImageView giftImage = (ImageView) giftView
				.findViewById(R.id.guagua_gift_anim_icon_image);
		ImageView giftListIcon = (ImageView) giftView
				.findViewById(R.id.guagua_gift_anim_gift_icon);
		giftListIcon.setImageResource(giftIcons.get(giftId));
		giftNameView.setText(giftName);
		giftNameShadowView.setText(giftName);
		giftImage.setImageBitmap(icon);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_HORIZONTAL;
		lp.topMargin = 10;
		// The slide-in animation is built once and reused, so its start offset, half of the page
		// frame's measured height minus 60 dp, stays fixed at the value from the first call.
		if (slideInAnimation == null) {
			slideInAnimation = new TranslateAnimation(Animation.ABSOLUTE,
					0.0f, Animation.ABSOLUTE, 0.0f, Animation.ABSOLUTE,
					firstPageFrame.getMeasuredHeight() / 2
							- NetUtils.dip2px(this, 60.0f), Animation.ABSOLUTE, 0.0f);
			slideInAnimation.setDuration(200);
		}
		giftView.setAnimation(slideInAnimation);
		giftView.startAnimation(slideInAnimation);
		// The icon goes into the frame that wraps the first chat page, so it is drawn over the
		// chat.
		firstPageFrame.addView(giftView, lp);

		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// After 2000 ms the icon is removed only if it is still attached to the page
				// frame.
				if (giftView.getParent() != null) {
					if (giftView.getParent() == firstPageFrame) {
						firstPageFrame.removeView(giftView);
					}
				}

			}
		}, 2000);
	}

	public final void updateGiftBadge(ArrayList<com.eldanex.client.room.model.GiftItem> queue, int packageCount,
			int messageCount) {
		// The unread badge shows the message count when it is above 0 and is hidden at 0 or below.
		if (messageCount > 0) {
			messageView.unreadCountText.setVisibility(View.VISIBLE);
			messageView.unreadCountText.setText(String.valueOf(messageCount));
		} else {
			messageView.unreadCountText.setVisibility(View.GONE);
		}

		// The package badge is updated only for a non-empty queue; an empty queue leaves the badge
		// and its count as they were.
		if (queue.size() > 0) {
			packageCountText.setText(String.valueOf(packageCount));
			packageBadge.setVisibility(View.VISIBLE);
			// 首次礼物操作完成过不再提示
			if (PrefsUtils.getInt(this, "guagua",
					"send_package_gift_tip", -1) != 1) {
				packageTip.setVisibility(View.VISIBLE);
				// Until the tip is recorded as seen, it is shown and hidden again after 60000 ms.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						packageTip.setVisibility(View.GONE);
					}
				}, 60000);
			} else {
				packageTip.setVisibility(View.GONE);
			}
		}
		
	}

	final void onMicListLoaded(boolean loaded) {
		if (loaded) {
			micListReady = true;
			// 在房间面板首位插入一个标签
			if (RoomPanel.tabTitleIds.size() != 5) {
				RoomPanel.tabTitleIds.add(0, Integer.valueOf(R.string.room_tile_song));
			}
			if (RoomPanel.tabIconIds.size() != 5) {
				RoomPanel.tabIconIds.add(0, Integer.valueOf(R.drawable.room_more_requestsong_selector));
			}
			roomPanel.adapter.notifyDataSetChanged();
			// The mic prompt is requested at most once per activity, and only if the first chat
			// page is active.
			if (firstPage != null && firstPage.active && !micPromptShown) {
				micPromptShown = true;
				RoomController.getInstance().requestMicState(2);
			}
		}
	}

	/**
	 * Set by the resize handling; when true, touches and the gift button first hide the soft
	 * keyboard.
	 */
	boolean keyboardShown = false;

	/**
	 * Created on the thread that builds the activity, so its posted runnables run on the main
	 * thread.
	 */
	Handler handler = new Handler();

	/**
	 * When it is 2, hiding the keyboard also collapses the message view over 200 ms.
	 */
	int panelState = 0;

	protected TabBarListener roomTabListener = new RoomTabListener(this);

	public boolean micPromptShown = false;

	public boolean micListReady = false;

	/**
	 * Video page position saved in onPause and restored in onResume.
	 */
	private int savedPagePosition = 0;
	
	// 当前按下Y坐标
	int touchDownY = 0;
	// 当前按下X坐标
	int touchDownX = 0;
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// New rectangles are taken on every touch event, so handleTouchOutside always compares
		// against current on-screen bounds.
		Rect giftTipRect = new Rect();
		Rect anchorRect = new Rect();
		Rect messageRect = new Rect();
		Rect pageLeftRect = new Rect();
		Rect pageRightRect = new Rect();
		
		startRects.put(giftTipView, giftTipRect);
		startRects.put(anchorView, anchorRect);
		startRects.put(messageView, messageRect);
		startRects.put(prevButton, pageLeftRect);
		startRects.put(nextButton, pageRightRect);
		
		giftTipView.getGlobalVisibleRect(startRects.get(giftTipView));
		anchorView.getGlobalVisibleRect(startRects.get(anchorView));
		messageView.getGlobalVisibleRect(startRects.get(messageView));
		prevButton.getGlobalVisibleRect(startRects.get(prevButton));
		nextButton.getGlobalVisibleRect(startRects.get(nextButton));

		Rect videoRect = new Rect();
		Rect messageViewRect = new Rect();
		
		visibleRects.put(videoView, videoRect);
		visibleRects.put(messageView, messageViewRect);
		
		videoView.getGlobalVisibleRect(visibleRects.get(videoView));
		messageView.getGlobalVisibleRect(messageViewRect);
		
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			touchDownY = (int) ev.getRawY();
			touchDownX = (int) ev.getRawX();
			
			ArrayList<View> visibleViews = collectVisibleViews();
			// A down event handled by handleTouchOutside is consumed and never reaches the child
			// views.
			if (handleTouchOutside(visibleViews, ev)) {
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			// 当前触摸坐标和上次的坐标变化范围之内
			int yL = touchDownY - (int)ev.getRawY();
			int xL = touchDownX - (int)ev.getRawX();
			// A release counts as a tap only if both axes moved less than 30 px. For example, dx
			// 100 with dy 10 does not pass.
			if (((yL > -30) && (yL < 30)) && ((xL > -30) && (xL < 30))) {
				ArrayList<View> invisibleViews = collectVisibleViews();
				if (handleTouchOutside(invisibleViews, ev)) {
					return true;
				}
			}
			
			break;

		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	// 各浮层控件的可见区域
	Map<View, Rect> startRects = new HashMap<View, Rect>();
	// 视频区和消息框的可见区域
	Map<View, Rect> visibleRects = new HashMap<View, Rect>();

	/**
	 * Wraps the first chat page so that gift icons can be added over it.
	 */
	public FrameLayout firstPageFrame;

	@Override
	public void finish() {
		
		try {
			LoopViewPager vp = (LoopViewPager) findViewById(R.id.guagua_videos_surfaces);
			int currentIndex = vp.getCurrentItem();
			// Only when the pager has more than one child, the SurfaceView is removed from every
			// child except the one at (currentIndex + 1) % 3; for example, with currentIndex 1
			// only child 2 keeps its surface.
			if (vp.getChildCount() > 1) {
				for (int i = 0; i < vp.getChildCount(); i++) {

					if (i != (currentIndex + 1) % 3) {
						ViewGroup view = (ViewGroup) vp.getChildAt(i);
						SurfaceView surface = (SurfaceView) view.findViewById(R.id.guagua_surfaceview);
						view.removeView(surface);
					}
				}
				
			}
		} catch (Exception e) {
			;
		}

		// The session leaves the room before the activity finishes, and the player release is
		// posted so it runs after finish returns.
		MessageCounter.getInstance().getSession().leaveRoom();
		super.finish();
		handler.post(new ReleasePlayerRunnable(this));
		overridePendingTransition(0, R.anim.slide_out_right);

		// Task caches are cleared so the next room starts without this room's tasks.
		TaskInfo.clearCache();
		TaskInfo.clearTasks();
	}

	public final void initSpeechRecognizer() {

		// The utility is created with the app id before the recognizer, which is created with the
		// init listener.
		SpeechUtility.createUtility(RoomActivity.this, speechAppId);
		speechRecognizer = SpeechRecognizer.createRecognizer(this,
				speechInitListener);

		speechRecognizer.setParameter("domain", "iat");
		speechRecognizer.setParameter("language", "zh_cn");
		speechRecognizer.setParameter("accent", "accent");
		speechRecognizer.setParameter("cloud_grammar", null);
		speechRecognizer.setParameter("speech_timeout",
				"11000");
		speechRecognizer.setParameter("timeout", "10000");
		speechRecognizer.setParameter("vad_bos", "9900");
		speechRecognizer.setParameter("vad_eos", "9900");
	}
	
	@Override
	protected final void refreshPanels() {
		// Runs once per activity because of panelsRefreshed: it stops the hide timer and hides the
		// controls if the gift tip is showing.
		if (!panelsRefreshed && giftTipView.getVisibility() != View.GONE) {
			stopHideTimer();
			panelsRefreshed = true;
			hideControls();
		}
	}

	public final void scheduleRechargeTip() {
		// Only a logged-in user whose first queued gift is qualified gets the tips.
		if (RoomController.getInstance().giftQueue != null && RoomController.getInstance().giftQueue.size() != 0 && UserSession.isLoggedIn() && RoomController.getInstance().giftQueue.get(0).qualified) {
			
			// The counter rises before the limit check, so calls 1 to 3 post tips 60 s, 120 s and
			// 120 s later, and any later call posts nothing.
			rechargeTipCount++;
			if (rechargeTipCount > 3) {
				return;
			}
			
			lastRechargeTipTime = System.currentTimeMillis();
			int interval = 0;
			if(rechargeTipCount == 1){
				interval = 60 * 1000;
			}else if(rechargeTipCount == 2){
				interval = 2* 60 * 1000;
			}else if(rechargeTipCount == 3){
				interval = 2* 60 * 1000;
			}
			messageView.postDelayed(new RechargeTipRunnable(this), interval);
		}
	}

	private long lastRechargeTipTime;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_in_right, 0);
		long startTime = System.currentTimeMillis();
		
		// The layout must be set before any findViewById below.
		setContentView(R.layout.room_main);
		long endTime = System.currentTimeMillis();
		
		initSpeechRecognizer();
		backHandler = new RoomPopupPanel(this);
		endTime = System.currentTimeMillis();
		long enterTime = RoomController.getInstance().enterTime;
		videoView = (VideoViewGroup) findViewById(R.id.guagua_videos);
		adjustVideoHeight(VideoMode.NORMAL);
		giftTipView = findViewById(R.id.guagua_send_package_text);
		titleView = (TextView) findViewById(R.id.guagua_enter_room_title);
		messageView = (MessageView) findViewById(R.id.guagua_room_interact_container);
		messageView.setActivity(this);
		popupContainer = (ViewGroup) findViewById(R.id.guagua_enter_popup_layout);
		anchorView = (AnchorView) findViewById(R.id.guagua_enter_anchor_panel);
		resizeLayout = (ResizeLayout) findViewById(R.id.room_main_layout);
		resizeLayout.setOnResizeListener(new ResizeListener(this));
		marqueeText = (MarqueeSurfaceText) findViewById(R.id.guagua_marquee_text);
		marqueeText.setZOrderMediaOverlay(false);
		videoView.setOnClickListener(this);
		videoView.setOnPageChangeListener(videoPageChangeListener);
		tabBar = (RoomTabBar) findViewById(R.id.guagua_room_tabbar);

		tabBar.setOnRoomTabBarListener(roomTabListener);
		prevButton = (ImageView) findViewById(R.id.guagua_videos_prev);
		nextButton = (ImageView) findViewById(R.id.guagua_videos_next);
		inputLayout = (LinearLayout) findViewById(R.id.guagua_main_input_layout);
		flowerCountText = (TextView) findViewById(R.id.guagua_live_flower_count);

		packageTip = (ImageView) findViewById(R.id.guagua_send_package_tip);
		packageCountText = (TextView) findViewById(R.id.guagua_send_package_count);
		packageBadge = (FrameLayout) findViewById(R.id.guagua_send_package_badge);
		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		
		giftBar = new BottomGiftBar(this);
		giftDialog = new GiftDialog(this);
		flowerHelper = new FlowerHelper(this);
		roomDetail = (ShareData) getIntent().getSerializableExtra(
				"roomDetail");
		// A missing roomDetail extra finishes the activity without binding the pager, the pages or
		// the controller.
		if (roomDetail != null) {
			roomId = roomDetail.type; 
			titleView.setText(roomDetail.title);
			anchorId = NetUtils.parseInt(getIntent().getStringExtra(
					"AnchorId"));
			String referKey = getIntent().getStringExtra("referKey");
			if (!TextUtils.isEmpty(referKey)) {
				UmengStats
						.onEventWithLabel(this, "enterRoom", referKey);
			}

			// With no network the activity finishes and returns before the pages are built, so
			// those fields stay null for onDestroy.
			if (NetUtils.isNetworkAvailable(this) == false) {
				ToastUtil.show(this, R.string.no_network_connection);
				finish();
				return;
			}

			ShareData detail = roomDetail;
			pager = (LoopViewPager) findViewById(R.id.contentViewPager);
			pages = new ArrayList<View>();
			firstPageFrame = new FrameLayout(this);
			firstPage = new ChatPage(this, 0);
			firstPageFrame.addView(firstPage);
			secondPage = new ChatPage(this, 1);
			roomInfoPage = new RoomInfoPage(this);
			roomPanel = new RoomPanel(this);
			// The pager pages in order: the first chat page inside its frame, the second chat
			// page, room info and the room panel.
			pages.add(firstPageFrame);
			pages.add(secondPage);
			pages.add(roomInfoPage);
			pages.add(roomPanel);
			roomInfoPage.setRoomDetail(detail);
			pager.setAdapter(new RoomPagerAdapter(this));
			pager.setOnPageChangeListener(new RoomPageChangeListener(this));
			pager.setCurrentItem(0);

			giftLayer = (FrameLayout) findViewById(R.id.guagua_room_gift_animation);
			giftAnimManager = GiftAnimManager.getInstance(this);
			giftAnimManager.setParentLayout(giftLayer);
			giftAnimManager
					.setGifParentLayout((RelativeLayout) findViewById(R.id.guagua_room_gif_animation));
			giftAnimManager.setOnShapeAnimPlayListener(giftAnimListener);

			// Views, chat pages and the gift manager are handed to the controller before enterRoom
			// is called.
			RoomController.getInstance().bindViews(anchorView, messageView, giftDialog, marqueeText, videoView, tabBar);
			RoomController.getInstance().setChatViews(firstPage, secondPage, roomInfoPage);
			RoomController.getInstance().setGiftManager(giftAnimManager);
			RoomController.getInstance().enterRoom(this, roomDetail, anchorId);

			RoomController.getInstance().setOnReceiveMicCountListener(this);
			
			titleView.setOnClickListener(new TitleClickListener(this));
			// An entry whose referKey contains Recharge_Fail puts the message view into mode 2.
			if (referKey != null && referKey.contains("Recharge_Fail")) {
				messageView.mode = 2;
			}
		} else {
			finish();
		}

	}

	private int rechargeTipCount = 0;

	private InitListener speechInitListener = new SpeechInitListener(this);

	public ResizeLayout resizeLayout;

	View videoArea;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The teardown steps and the unregister calls run in separate try blocks, so a failed
		// teardown step does not skip the unregister calls.
		try {
			RoomController.getInstance().release();

			MessageCounter.getInstance().close(true);
			
			RoomController.getInstance().recordStayTime();

			VoicePlayerManager voiceManager = VoicePlayerManager.getInstance();
			GuaGuaApplication.getInstance();
			voiceManager.stopPlayer();

			giftDialog.reportStayTime(System.currentTimeMillis());
		} catch (Exception e) {
			Log.w("RoomActivity", "teardown failed", e);
		}
		try {
			LoginStateManager.getInstance().getDispatcher().unregister(backHandler.observer);
			LoginStateManager.getInstance().getDispatcher().unregister(
					roomInfoPage.roomObserver);
			LoginStateManager.getInstance().getDispatcher().unregister(
					roomInfoPage.anchorObserver);
			LoginStateManager.getInstance().getDispatcher().unregister(
					roomPanel.giftRankView.observer);
			SharePanel sharePanel = roomInfoPage.sharePanel;
			LoginStateManager.getInstance().getDispatcher().unregister(sharePanel.observer);
		} catch (Exception e) {
			Log.w("RoomActivity", "unregister failed", e);
		}
	}

	final int maxSeats = 30;

	public boolean pendingFlag = false;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the message view is busy, every key is consumed.
		if (messageView.busy) {
			return true;
		}
		
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back first closes the popup layout, then the room popup panel, one per press;
			// otherwise the default handling runs.
			if (popupContainer.getVisibility() == View.VISIBLE) {
				popupContainer.setVisibility(View.GONE);
				return true;
			}
			if (backHandler.isShowing()) {
				backHandler.dismiss();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		if (this.anchorView != null) {
			AnchorView.pause();
		}
		
		if (videoView != null && videoView.viewPager != null) {	
			// The video pager position is saved here and restored in onResume.
			savedPagePosition = videoView.getCurrentPosition();
		}
		// A recording in progress, shown by the record layout being visible, is cancelled when the
		// screen pauses.
		if (this.messageView != null && messageView.recordLayout.getVisibility() == View.VISIBLE) {
			MessageView.cancelRecord();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (messageView != null) {
			messageView.resume();
		}
		
		if (this.anchorView != null) {
			anchorView.resume();
		}
		
		if (videoView != null && videoView.viewPager != null) {
			videoView.setCurrentPosition(savedPagePosition);
		}

		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String referKey = intent.getStringExtra("referKey");
		// A new intent with a Recharge_Fail referKey switches the message view to mode 2 and
		// points the room panel at the configured recharge room.
		if (referKey != null && referKey.contains("Recharge_Fail")) {
			ShareData shareData = new ShareData();
			shareData.type = AppConfig.rechargeRoomId;
			shareData.title = AppConfig.rechargeRoomTitle;
			messageView.mode = 2;
			if(roomPanel != null){
				roomPanel.setRoomDetail(shareData);	
			}
		}
	}

	public final void onMessageSent(RoomUser user, String msg) {
		UmengStats.onEventWithLabel(this, "sendMsg", msg);
		if (giftTipView.getVisibility() == View.VISIBLE) {
			giftTipView.setVisibility(View.GONE);
			anchorView.hideGiftTip();
		}
		
		// Unlike onGiftSent, the user is always added and selected, and the message view is opened
		// even if it is already shown.
		giftDialog.getUserPanel().addUser(user);
		messageView.getUserPanel().addUser(user);
		messageView.getUserPanel().setSelectedUser(user);
		messageView.show(user, true);

	}

}
