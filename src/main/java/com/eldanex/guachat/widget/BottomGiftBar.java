/*
 * Gift panel that slides up from the bottom of a room screen and sends a gift on tap. It shows the
 * chosen recipient, the gift price and the balance. The constructor needs a RoomActivity context;
 * it registers a GiftListCallback on the login API and gives GiftSelector a listener that writes
 * choices back into userNameView. showPanel adds the bar to the activity's resizeLayout and slides
 * it in. hidePanel slides it out, and DismissAnimationListener removes it when that animation
 * ends. Seat and user data come from MessageCounter; gift settings and balance come from
 * AppConfig.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.AttentionItem;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.ToastUtil;

import java.text.DecimalFormat;

public final class BottomGiftBar extends RelativeLayout implements
        DialogInterface.OnDismissListener, View.OnClickListener {

    /**
     * Cast from the constructor's context, so any context other than RoomActivity throws
     * ClassCastException.
     */
    RoomActivity activity;

    /**
     * 送礼用户对象
     */
    public TextView userNameView;

    /**
     * 礼物价格
     */
    public TextView priceView;

    /**
     * 上麦的按钮
     */
    private Button takeSeatButton;
    /**
     * 送出礼物的按钮
     */
    private Button sendGiftButton;
    
    /**
     * 点歌提示文字
     */
    private TextView orderText;
    
    /**
     * 礼物显示和余额tabhost
     */
    public GiftSelector giftSelector;
    
    public ProgressBar progressBar;
    /**
     * 礼物更新的显示
     */
    public GiftListCallback giftListCallback;
    /**
     * 显示充值余额的textview
     */
    TextView balanceText;

    /**
     * Text of balanceText as inflated, used as a format string so that every showPanel refills it
     * with the current balance.
     */
    private String balanceTemplate;

    private Animation dismissFadeAnim;
    private TranslateAnimation showAnim;
    TranslateAnimation hideAnim;
    AlphaAnimation fadeInAnim;

    private ChooseUserListener chooseListener = new BottomGiftBarChooseListener(this);
    
    /**
     * Set when showPanel attaches the bar and cleared as soon as hidePanel starts; isPanelShown
     * reports it.
     */
    private boolean shown = false;
    
    /**
     * Posted by giftListCallback 3 seconds after any gift list load ends, to rewrite balanceText
     * from the gift_tip string.
     */
    public Runnable tipRunnable = new GiftTipRunnable(this);
    
    public BottomGiftBar(Context context) {
        super(context);
        activity = (RoomActivity) context;
        View v = LayoutInflater.from(activity).inflate(R.layout.bottom_gift,
                null);
        this.addView(v, new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        userNameView = (TextView) v.findViewById(R.id.user_name);
        priceView = (TextView) v.findViewById(R.id.price);
        takeSeatButton = (Button) v.findViewById(R.id.take_seat);
        sendGiftButton = (Button) v.findViewById(R.id.send_gift);
        orderText =  (TextView) v.findViewById(R.id.text_order);
        orderText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
        orderText.getPaint().setAntiAlias(true); 
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        balanceText = (TextView) v.findViewById(R.id.balance);
        balanceTemplate = balanceText.getText().toString();
        userNameView.setOnClickListener(this);
        takeSeatButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        orderText.setOnClickListener(this);
        setBackgroundColor(Color.WHITE);
        
        giftSelector = new GiftSelector(getContext(), 3);
        giftSelector.setChooseUserListener(chooseListener);
        
        giftListCallback = new GiftListCallback(this);
        
        // After this registration, gift list results from the API reach the bar through
        // giftListCallback.
        LoginStateManager.getInstance().getApi().addCallback(giftListCallback);
    }

    /**
     * 在MessageCounter的麦上列表里找到选中位置的主播
     *      		MessageCounter.getInstance().getMicList()[giftSelector.selectedIndex];
     * 再根据用户ID找出这个人，找不到时取麦上第一个能找到的人，
     * 格式为：AttentionItem(用户ID,昵称)
     */
    private AttentionItem findAttention() {
    	
    	//获取麦上的所有主播
    	MicSeat[] zs = MessageCounter.getInstance().getSeats();
    	
    	//这个是给谁送去了
    	MicSeat z = zs[giftSelector.selectedIndex];
    	
    	// Prefers the user on the selected seat. If MessageCounter does not know that user, the
    	// first seat in order whose user is known wins, and null is returned if none is known.
    	// Example: seats A, B, C with index 1 and B unknown returns A if A is known, else C.
    	RoomUser user = MessageCounter.getInstance().getUser(z.userId);
    	if (user == null) {
    		for (int i = 0; i < zs.length; i ++) {
    			user = MessageCounter.getInstance().getUser(zs[i].userId);
    			if (user != null) {
    				return new AttentionItem(user.id, user.name);
    			}
    		}
    		return null;
    	} else {
    		return new AttentionItem(user.id, user.name);
    	}
    }
    
    /**
	 * 改变选择用户的显示
	 * @param index
	 */
	public void selectUserAt(int index){
    	//选择对应的tabIndex
    	giftSelector.selectedIndex = index;
    	//获取麦上列表
		MicSeat[] zs = MessageCounter.getInstance().getSeats();
		//根据选择对应tabIndex，获取特定内容
		MicSeat z = zs[giftSelector.selectedIndex];
		//如果有用户信息，就显示名字
		if (z != null && z.user != null) {
			// An empty seat, or one with no user, leaves the selector's previous choice in place
			// even though selectedIndex has already changed.
			RoomUser user = new RoomUser(z.user.id, z.user.name);
			giftSelector.setSelectedUser(user);
		}
    }
	
	/**
	 * 判断是否显示状态
	 * @return
	 */
	public boolean isPanelShown() {
		return shown;
	}

	/**
	 * 礼物窗口的布局的显示
	 */
	public void showPanel() {
		// The label's original text, kept at construction, is used as the format template.
		String str = balanceTemplate;
		// Pattern "0" drops the decimals with rounding, so a balance of 12.6 shows as 13.
		DecimalFormat df = new DecimalFormat();
		df.applyPattern("0");
		str = String.format(str, df.format(AppConfig.balance));
		balanceText.setText(str);
		try {
			
			//首次进入显示 找到麦上主播   显示名字
			AttentionItem find = findAttention();
			// When no seated user is known, the selector keeps whatever it showed before.
			if (find != null) { 
				RoomUser user = new RoomUser(find.userId, find.nickName);
				giftSelector.setSelectedUser(user);
			}
			LayoutParams params = new LayoutParams(ScreenUtils.getScreenWidth(),
					activity.inputLayout.getHeight());
			params.addRule(12);
			// If the bar is still attached, for example when the panel is shown again before the
			// hide animation has removed it, addView throws and the empty catch below ends the
			// call.
			activity.resizeLayout.addView(this, params);
			shown = true;
			// Both slide animations are built on first use and then reused. showAnim starts one
			// full screen height below the bar's place and arrives in 500 ms.
			if (showAnim == null) {
				showAnim = new TranslateAnimation(0, 0, ScreenUtils.getScreenHeight(), 0);
				showAnim.setDuration(500);
			}
			startAnimation(showAnim);
		} catch (Exception e) {

		}
	}

	/**
	 * 移除礼物面板的显示
	 */
	public void hidePanel() {
		// shown drops at the start of the slide-out, but the bar stays attached until
		// DismissAnimationListener removes it at the end.
		shown = false;
		if (hideAnim == null) {
			hideAnim = new TranslateAnimation(0, 0, 0, ScreenUtils.getScreenHeight());
			hideAnim.setAnimationListener(new DismissAnimationListener(this));
			hideAnim.setDuration(500);
		}
		startAnimation(hideAnim);
		if (fadeInAnim == null) {
			fadeInAnim = new AlphaAnimation(0, 1);
			fadeInAnim.setDuration(500);
		}
		//主页面显示淡入动画
		activity.inputLayout.startAnimation(fadeInAnim);
		activity.inputLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.user_name:
			// 更改用户选择按钮
			if (giftSelector != null) {
				// Background switches to pic_shadow_bg while the selector is open;
				// BottomGiftBarChooseListener restores pic_shadow when a user is cleared or
				// selected.
				v.setBackgroundResource(R.drawable.pic_shadow_bg);
				giftSelector.showAt(userNameView, false);
			}
			break;
		case R.id.take_seat:
			// 上麦按钮
			if (ScreenUtils.isFastDoubleClick()) {
				return;
			}
			hidePanel();
			break;
		case R.id.send_gift:
			// 送礼按钮
			if (ScreenUtils.isFastDoubleClick()) {
				return;
			}
			
			if(!UserSession.isLoggedIn()){   //尚未登录
				// A logged-out user gets RoomController's text dialog instead, and no gift is
				// sent.
				RoomController.getInstance().showTextDialog(getContext(), "底部发礼物");
				return;
			}
			
			//获取收礼人
			RoomUser user = giftSelector.getSelectedUser();
			if (user != null) {
				// Sending also needs MessageCounter to know the current user; if it does not, the
				// tap ends silently.
				RoomUser selfUser = MessageCounter.getInstance().getUser(MessageCounter.getInstance().currentUser.id);
				if (selfUser == null) {
					break;
				}
				if (NetUtils.isNetworkAvailable(activity)) {
					if (Double.parseDouble(priceView.getText().toString()) < AppConfig.balance) {
						float le = AppConfig.balance
								- Float.parseFloat(priceView.getText()
										.toString());
						RoomController.getInstance().showRechargeDialog(le);
						return;
					}
					// The recipient must still hold a seat. Seats are scanned for the selected
					// user's id, and if no seat matches, a toast is shown and nothing is sent.
					MicSeat zs[] = MessageCounter.getInstance().getSeats();
					boolean flag = true;
					for(int i=0;i<zs.length;i++){
						if(zs[i].userId == giftSelector.getSelectedUser().id){   //id相等，证明当前用户还在麦上
							flag = false;
							break;
						}
					}
					if(flag){
						ToastUtil.showToast(activity, "操作失败,主播已下麦");
						return;
					}
					// Before sending, the panel closes and the activity's tab bar moves to its
					// second tab.
					hidePanel();
					activity.tabBar.selectTab(activity.tabBar.tabViews[1], false);
					int type = AppConfig.giftType;
					int level = AppConfig.giftLevel;
					int count = AppConfig.giftCount;
					try {
						// Gift type, level and count come from AppConfig, not from this bar's
						// views. A send failure is only printed, because the panel is already
						// hidden by this point.
						MessageCounter.getInstance().getSession().sendGift(user.id, level, count, type);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					ToastUtil.showToast(activity, R.string.net_connect_exception);
				}
			} else {
				ToastUtil.showToast(activity,
						activity.getResources().getString(R.string.user_is_exit));
			}

			break;
		case R.id.text_order:
			//进入点歌的充值
			ScreenUtils.startRecharge(activity, String.valueOf(activity.roomId), RoomController.getSeatIds());
			UmengStats.onEventWithLabel(getContext(), "enterEncharge", "点歌页");
			break;
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Built on the first dismiss and reused afterwards: a 500 ms fade from transparent to
		// opaque.
		if (dismissFadeAnim == null) {
			dismissFadeAnim = new AlphaAnimation(0, 1);
			dismissFadeAnim.setDuration(500);
		}
		// Fades the bottom input bar in when a dialog this bar listens to is dismissed.
		activity.inputLayout.startAnimation(dismissFadeAnim);
	}

	/**
	 * Returning true for every touch keeps taps on the panel's empty areas from reaching the views
	 * underneath it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 屏蔽触摸点击
		return true;
	}

}
