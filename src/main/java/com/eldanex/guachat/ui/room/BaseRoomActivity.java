package com.eldanex.guachat.ui.room;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.gift.GiftAnimManager;
import com.eldanex.guachat.widget.AnchorView;
import com.eldanex.guachat.widget.BottomGiftBar;
import com.eldanex.guachat.widget.GiftDialog;
import com.eldanex.guachat.widget.MarqueeSurfaceText;
import com.eldanex.guachat.widget.MessageView;
import com.eldanex.guachat.widget.RoomPopupPanel;
import com.eldanex.guachat.widget.RoomTabBar;
import com.eldanex.guachat.widget.VideoViewGroup;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;

/**
 * The room screen's views and the floating controls over the video (gift tip, previous and next
 * buttons, anchor panel), which hide by themselves a few seconds after they are shown.
 */
public abstract class BaseRoomActivity extends Activity {

	/** How long the floating controls stay after they are shown or touched. */
	static final long HIDE_DELAY = 5000;

	public MessageView messageView;
	public VideoViewGroup videoView;
	public AnchorView anchorView;
	public View giftTipView;
	public GiftDialog giftDialog;
	public Dialog tipDialog;
	public ImageView prevButton, nextButton;
	public RoomInfoPage roomInfoPage;
	public RoomPanel roomPanel;
	public ImageView packageTip;
	public TextView packageCountText;
	public FrameLayout packageBadge;
	public TextView flowerCountText;
	public TextView onlineCountView;
	public LinearLayout inputLayout;
	public ArrayList<View> pages;
	public LoopViewPager pager;
	public GiftAnimManager giftAnimManager;
	public RoomPopupPanel backHandler;
	public MarqueeSurfaceText marqueeText;
	public RoomTabBar tabBar;
	public FlowerHelper flowerHelper;
	public BottomGiftBar giftBar;
	public boolean panelsRefreshed = false;
	protected ViewPager.OnPageChangeListener videoPageChangeListener = new VideoPageChangeListener(this);
	public int anchorId;
	public int roomId;

	private final Handler hideHandler = new Handler();
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			hideControls();
		}
	};

	/** The room's layout is set: the online count shows in its title bar. */
	@Override
	public void onContentChanged() {
		super.onContentChanged();
		onlineCountView = (TextView) findViewById(com.eldanex.guachat.R.id.guagua_online_count);
	}

	/** Shows the floating controls and hides them again after HIDE_DELAY. */
	public void showControls() {
		giftTipView.setVisibility(View.VISIBLE);
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		anchorView.setVisibility(View.VISIBLE);
		delayHideControls();
	}

	public void hideControls() {
		stopHideTimer();
		giftTipView.setVisibility(View.GONE);
		prevButton.setVisibility(View.GONE);
		nextButton.setVisibility(View.GONE);
		anchorView.setVisibility(View.GONE);
	}

	/** Starts the hide delay again. */
	public void delayHideControls() {
		stopHideTimer();
		hideHandler.postDelayed(hideTask, HIDE_DELAY);
	}

	public void stopHideTimer() {
		hideHandler.removeCallbacks(hideTask);
	}

	/** Before the video layout changes the controls go, so none is left over the old layout. */
	protected void prepareModeSwitch() {
		hideControls();
	}

	/** Called when the user first moves away from the public chat page. */
	protected abstract void refreshPanels();
}
