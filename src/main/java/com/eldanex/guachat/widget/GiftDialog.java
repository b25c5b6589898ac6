/*
 * Shows a bottom panel for choosing a gift, a count and a recipient in a room, and sends the gift
 * through the room session. The constructor inflates the panel, registers four login-state
 * listeners and starts balance and gift-list loads; GiftDataListener fills the static
 * PoolEntry.pool, and setupPages makes one pager page per pool entry, so pager positions, pool
 * indices and page views stay aligned. Tabs, page dots and the count input panel are kept in step
 * by showPage, GiftTabListener and the static panel helpers. unregisterListeners undoes the
 * constructor's registrations.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.AttentionItem;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.client.room.util.IdentityUtils;
import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.OptionAdapter;
import com.eldanex.guachat.adapter.ViewPageAdapter;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.gift.GiftController;
import com.eldanex.guachat.gift.GiftListListener;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.PoolEntry;
import com.eldanex.guachat.net.request.BalanceLoader;
import com.eldanex.guachat.net.request.GiftPanelRequest;
import com.eldanex.guachat.net.request.StayLogger;
import com.eldanex.guachat.ui.personal.RechargeFailActivity;
import com.eldanex.guachat.ui.room.RoomActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.ToastUtil;
import com.eldanex.modules.widget.GTabBar;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;

public final class GiftDialog extends Dialog implements View.OnClickListener {

    /**
     * Static, so it outlives any one dialog; the constructor resets it to null for each new
     * dialog.
     */
    public static GiftItem currentGift = null;
    /**
     * Parallel arrays of twelve entries read by the same index in buildGiftItems, so all three
     * must keep the same length and order; the third array fills each option's count field.
     */
    private int[] giftIconIds = { R.drawable.ic_gift_1, R.drawable.ic_gift_2, R.drawable.ic_gift_3, R.drawable.ic_gift_4,
            R.drawable.ic_gift_5, R.drawable.ic_gift_6, R.drawable.ic_gift_7, R.drawable.ic_gift_7,
            R.drawable.ic_gift_7, R.drawable.ic_gift_8, R.drawable.ic_gift_8, R.drawable.ic_gift_8 };
    private String[] giftNames = { "天长地久", "银河爱恋", "一生一世", "永恒的爱", "我爱你", "玫瑰之心", "星语星愿", "66个", "33个", "10个", "5个", "1个" };
    private String[] giftPrices = { "9999", "6666", "1314", "999", "521", "188", "99", "66", "33", "10", "5", "1" };
    public TextView timerText;
    /**
     * Read by GiftDataListener: a loaded gift list is merged only while this is true, and
     * buildPages clears it.
     */
    public boolean ready = true;
    boolean timing = false;
    long startTime;
    /**
     * Tab index last picked through GiftTabListener; showPage compares it with a page's tab before
     * moving the tab bar.
     */
    int currentPage = 0;
    /**
     * Counts empty gift-list responses so GiftDataListener stops requesting after three.
     */
    int retryCount = 0;
    TextView emptyText;
    Handler handler = new Handler();
    /**
     * Delay for the next refreshTask post; scheduleRefresh adds 3000 ms to it on each call.
     */
    private long delayMillis = 3000;
    private Animation fadeInAnimation;
    String selectedName;
    private ChooseUserListener chooseUserListener = new GiftChooseUserListener(this);
    TextView balanceText;
    RoomActivity roomActivity;
    Button sendButton;
    private Button closeButton;
    LoopViewPager giftPager;
    ArrayList<View> pageViews;
    ImageLoader imageLoader;
    GiftSelector userPanel;
    private Runnable refreshTask = new GiftRefreshTask(this);
    ProgressBar progressBar;
    RemoteImageView giftImage;
    TextView titleText;
    LinearLayout sendPanel;
    LinearLayout inputPanel;
    LinearLayout dotsLayout;
    GridView giftGrid;
    GTabBar tabBar;
    EditText countInput;
    GButton sendGiftButton;
    GImageButton giftIconButton;
    OptionAdapter giftAdapter;
    private AdapterView.OnItemClickListener gridItemListener = new CountItemClickListener(this);

    public GiftDialog(Activity context) {
        super(context, R.style.dialog_user_panel);
        // The cast means the dialog must be opened from a RoomActivity; any other Activity throws
        // ClassCastException here.
        this.roomActivity = (RoomActivity) context;
        userPanel = new GiftSelector(context, 2);
        currentGift = null;
        this.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        balanceListener = new BalanceListener(this);
        roomListener = new RoomListener(this);
        bagListener = new BagListener(this);
        rechargeListener = new RechargeListener(this);
        // All four registrations are undone only in unregisterListeners; until that is called the
        // listeners stay registered.
        LoginStateManager.getInstance().getDispatcher().register(roomListener);
        LoginStateManager.getInstance().getDispatcher().register(balanceListener);
        LoginStateManager.getInstance().getDispatcher().register(this.bagListener);
        LoginStateManager.getInstance().getDispatcher().register(this.rechargeListener);

        // Both loggers must exist before refreshGifts, which calls pageLogger.load().
        pageLogger = new BalanceLoader(this.toString());
        stayLogger = new StayLogger(this.toString());
        // timerText and progressBar are still null here, so this first refreshGifts call skips its
        // spinner swap.
        if (UserSession.isLoggedIn()) {
            refreshGifts();
        }

        // A full-screen layout wraps the bottom-aligned panel so taps outside the panel reach
        // OutsideClickListener.
        RelativeLayout contentLayout = new RelativeLayout(roomActivity);
        contentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        contentLayout.setOnClickListener(new OutsideClickListener(this));

        View view = inflater.inflate(R.layout.gift_panel, null);
        sendButton = (Button) view.findViewById(R.id.panel_btn);
        balanceText = (TextView) view.findViewById(R.id.balance_txt);
        giftImage = (RemoteImageView) view.findViewById(R.id.gift_img);
        titleText = (TextView) view.findViewById(R.id.gift_title);
        sendGiftButton = (GButton) view.findViewById(R.id.gift_send);
        giftIconButton = (GImageButton) view.findViewById(R.id.gift_send_icon);
        giftPager = (LoopViewPager) view.findViewById(R.id.viewpager);
        countInput = (EditText) view.findViewById(R.id.gift_count);
        sendPanel = (LinearLayout) view.findViewById(R.id.send_panel);
        inputPanel = (LinearLayout) view.findViewById(R.id.input_panel);
        emptyText = (TextView) view.findViewById(R.id.empty_txt);
        giftGrid = (GridView) view.findViewById(R.id.giftBagGrid);
        dotsLayout = (LinearLayout) view.findViewById(R.id.dots_layout);
        TextView chooseUserView = (TextView) view.findViewById(R.id.selectUser);
        chooseUserView.setOnClickListener(this);
        timerText = (TextView) view.findViewById(R.id.timer_txt);
        chooseUserView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        progressBar = (ProgressBar) view.findViewById(R.id.loading_progress);
        giftAdapter = new OptionAdapter(roomActivity);
        giftAdapter.setList(buildGiftItems());
        giftGrid.setAdapter(giftAdapter);
        // The last grid option, whose count string is "1", starts selected.
        giftAdapter.setSelectedIndex(giftAdapter.getCount() - 1);
        giftGrid.setOnItemClickListener(gridItemListener);
        closeButton = (Button) view.findViewById(R.id.close_panel);
        imageLoader = ImageLoader.getInstance();

        sendGiftButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        countInput.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        giftIconButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        // pageListener must be set before the gift list is delivered below, because building pages
        // binds every page view to it.
        pageListener = new GiftPageListener(this);
        countInput.setOnTouchListener(new CountInputTouchListener(this));
        countInput.addTextChangedListener(new CountTextWatcher(this));

        // tabBar is initialised before the gift listener is installed, since buildPages sets the
        // tabs on it.
        tabBar = (GTabBar) view.findViewById(R.id.gift_tabs);
        tabBar.init();
        // giftListener is a field initialiser, which Java runs before this constructor body, so it
        // is set here although declared further down.
        GiftController.getInstance().setGiftListener(giftListener);
        GiftController.getInstance().requestPackageGifts();
        // With no cached gift map the list is requested; otherwise the cached map goes straight to
        // the listener, which merges it only if package gifts have already arrived.
        if (MessageCounter.getInstance().getGiftMap().size() == 0) {
            GiftController.getInstance().requestGiftList();
        } else {
            giftListener.onGiftListLoaded(MessageCounter.getInstance().getGiftMap());
        }
        userPanel.setChooseUserListener(chooseUserListener);
        RelativeLayout.LayoutParams vp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        vp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(view, vp);
        this.setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        this.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        this.getWindow().setWindowAnimations(R.style.dialog_slide_animation);
    }

    /**
     * Called from the listener classes: slides the count input panel up and hides the page dots
     * while it is up; hideInputPanel reverses both.
     */
    static void showInputPanel(GiftDialog dialog, View view) {
        dialog.countInput.setBackgroundResource(R.drawable.sel_panel_btn_pressed);
        Animation slideUp = AnimationUtils.loadAnimation(GuaGuaApplication.getInstance(), R.anim.slide_up);
        view.setVisibility(View.VISIBLE);
        view.startAnimation(slideUp);
        slideUp.startNow();
        if (dialog.dotsLayout.getVisibility() == View.VISIBLE) {
            dialog.dotsLayout.setVisibility(View.GONE);
        }
    }

    static void hideInputPanel(GiftDialog dialog, View view) {
        dialog.countInput.setBackgroundResource(R.drawable.gray_framework_timer);
        Animation slideDown = AnimationUtils.loadAnimation(GuaGuaApplication.getInstance(), R.anim.slide_down);
        // The slide-down runs 200 ms, and HideAnimationListener is given both the dialog and the
        // view being hidden.
        slideDown.setDuration(200);
        slideDown.setAnimationListener(new HideAnimationListener(dialog, view));
        view.startAnimation(slideDown);
        slideDown.startNow();
        if (dialog.dotsLayout.getVisibility() == View.GONE) {
            dialog.dotsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the gift stored as balanceText's tag to the user selected in userPanel, after login,
     * sender, badge, network and stock checks; a failed check shows a prompt or does nothing, and
     * only the final branches reach the session.
     */
    private void sendGift() {
        // The buttons are reset and the icon's frame animation stopped before any check, so this
        // happens even when nothing is sent.
        sendGiftButton.setVisibility(View.VISIBLE);
        giftIconButton.setVisibility(View.GONE);
        AnimationDrawable anim = (AnimationDrawable) giftIconButton.getDrawable();
        if (anim.isRunning()) {
            anim.stop();
        }
        UmengStats.onEventWithLabel(roomActivity, "sendGiftEvent", "点击赠送");
        // Guests get a prompt and the dialog closes through super.dismiss.
        if (!UserSession.isLoggedIn()) {
            RoomController.getInstance().showTextDialog(getContext(), "底部发礼物");
            super.dismiss();
        } else if (balanceText.getTag() != null) {
            GiftItem giftSelectedItem = (GiftItem) balanceText.getTag();
            String count = countInput.getText().toString();
            RoomUser selectedUser = userPanel.getSelectedUser();
            if (selectedUser != null && giftSelectedItem != null) {
                // The sender must be found in the room's user list; otherwise nothing happens.
                RoomUser user = MessageCounter.getInstance().getUser(MessageCounter.getInstance().currentUser.id);
                if (user != null) {
                    long userBadge = IdentityUtils.getBadgeCount(user.identity);
                    // For kind 6005, typeId 9913 needs a badge count of at least 7 and any other
                    // typeId needs more than 0: a count of 3 blocks 9913 but passes others, and 0
                    // blocks both; a block shows the buy-badge confirm dialog instead of sending.
                    if (giftSelectedItem.kind == 6005) {
                        String errMsg = null;
                        if (Integer.parseInt(giftSelectedItem.typeId) == 9913 && userBadge < 7) {
                            errMsg = roomActivity.getResources().getString(R.string.gift_badge_insufficient_other);
                        } else if (userBadge <= 0) {
                            errMsg = roomActivity.getResources().getString(R.string.gift_badge_insufficient);
                        }
                        if (errMsg != null) {
                            BadgeConfirmListener listener = new BadgeConfirmListener(this);
                            ScreenUtils.showConfirmDialog(roomActivity, listener, errMsg, R.string.btn_buy_badge, R.string.btn_cancel);
                            return;
                        }

                    }
                    if (NetUtils.isNetworkAvailable(roomActivity)) {
                        if (count != null && user != null) {
                            try {
                                // A non-numeric count, id or typeId throws NumberFormatException,
                                // which the empty catch absorbs, so nothing is sent and no message
                                // appears.
                                int giftCount = Integer.parseInt(count);
                                int giftId = Integer.parseInt(giftSelectedItem.id);
                                int giftType = Integer.parseInt(giftSelectedItem.typeId);
                                if (giftSelectedItem.countMode == 1) {//这个是计数礼物
                                    // With 5 in stock, a request of 3 is sent, a request of 8
                                    // shows the over-count message, and 0 in stock shows the empty
                                    // message.
                                    if (giftSelectedItem.count >= giftCount) {
                                        MessageCounter.getInstance().getSession().sendCountGift(selectedUser.id, giftId, giftType, giftCount);
                                    } else if (giftSelectedItem.count > 0) {
                                        RoomController.getInstance().dialog = ScreenUtils.showMessageDialog(roomActivity, null,
                                                roomActivity.getText(R.string.count_gift_over), R.string.iknow);
                                    } else {
                                        RoomController.getInstance().dialog = ScreenUtils.showMessageDialog(roomActivity, null,
                                                roomActivity.getText(R.string.count_gift_empty), R.string.iknow);
                                    }

                                } else {
                                    MessageCounter.getInstance().getSession().sendGift(selectedUser.id, giftId, giftType, giftCount);
                                }
                            } catch (Exception localException) {
                            }
                        }
                    } else {
                        ToastUtil.show(roomActivity, R.string.no_network);
                    }
                }
            }
        }
    }

    /**
     * Draws one dot per page of the page's tab (priority), filled at the page's place in the tab
     * (maxCount): the second page of a three-page tab gives three dots with dot 1 filled. An index
     * beyond the pool does nothing.
     */
    final void showPage(int index) {
        if (index < PoolEntry.pool.size()) {
            PoolEntry entry = PoolEntry.pool.get(index);
            dotsLayout.removeAllViews();
            for (int i = 0; i < entry.priority; i++) {
                ImageView imageView = new ImageView(roomActivity);
                int w = (int) GuaGuaApplication.getInstance().getResources().getDimension(R.dimen.dotsWidth);
                int marginW = (int) GuaGuaApplication.getInstance().getResources().getDimension(R.dimen.dotsMarginWidth);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
                params.setMargins(marginW, marginW, marginW, marginW);
                imageView.setLayoutParams(params);
                if (entry.maxCount == i) {
                    imageView.setBackgroundResource(R.drawable.sel_selected_dt);
                } else {
                    imageView.setBackgroundResource(R.drawable.sel_normal_dt);
                }
                dotsLayout.addView(imageView, i);
            }
            // The tab bar moves only when the page belongs to a tab other than currentPage.
            if (currentPage != entry.usedCount) {
                tabBar.selectTab(entry.usedCount);
            }
        }
    }

    /**
     * One page view per pool entry in pool order, so a pager position is also a pool index;
     * setLatestGift and GiftTabListener rely on that.
     */
    final ArrayList<View> createPageViews() {
        pageViews = new ArrayList<View>();
        for (PoolEntry entry : PoolEntry.pool) {
            GiftPageLinearLayout pageView = new GiftPageLinearLayout(roomActivity);
            pageView.bind(entry, pageListener);
            pageViews.add(pageView);
        }
        return pageViews;
    }

    private ArrayList<CountOption> buildGiftItems() {
        ArrayList<CountOption> items = new ArrayList<CountOption>();
        for (int i = 0, length = giftIconIds.length; i < length; i++) {
            CountOption item = new CountOption(this);
            item.iconResId = giftIconIds[i];
            item.name = giftNames[i];
            item.count = giftPrices[i];
            items.add(item);
        }
        return items;
    }

    /**
     * Run after every pool rebuild: a fresh adapter replaces the old pages, then the first page's
     * dots and tab are shown.
     */
    static void setupPages(GiftDialog dialog) {
        dialog.giftPager.setAdapter(new ViewPageAdapter(dialog.createPageViews()));
        dialog.giftPager.setOnPageChangeListener(new GiftPageChangeListener(dialog));
        dialog.showPage(0);
    }

    static boolean startTiming(GiftDialog dialog) {
        dialog.timing = true;
        return true;
    }

    /**
     * Each call posts refreshTask once more and lengthens the next delay: 3000 ms, then 6000, then
     * 9000; nothing in this class resets it.
     */
    public final void scheduleRefresh() {
        handler.postDelayed(refreshTask, delayMillis);
        delayMillis += 3000;
    }

    private BalanceListener balanceListener;
    private RoomListener roomListener;
    private BagListener bagListener;
    private RechargeListener rechargeListener;
    private GiftPageListener pageListener;

    /**
     * Stores the seat that showDialog falls back to when it is given no user.
     */
    public final void setSeatIndex(int selectedIndex) {
        userPanel.seatIndex = selectedIndex;
    }

    /**
     * Reports how long the panel was open as a bucket label, in whole seconds since startTime: 45
     * s gives "31s-60s"; under one second sends nothing, and nothing is sent unless timing is set.
     */
    public final void reportStayTime(long current) {
        if (this.timing) {
            int stayTime = (int) ((current - this.startTime) / 1000);
            if (stayTime > 0) {
                String name = "";
                if (stayTime <= 10) {
                    name = "1s-10s";
                } else if ((10 < stayTime) && (stayTime <= 30)) {
                    name = "11s-30s";
                } else if ((30 < stayTime) && (stayTime <= 60)) {
                    name = "31s-60s";
                } else if ((60 < stayTime) && (stayTime <= 120)) {
                    name = "61s-120s";
                } else if ((120 < stayTime) && (stayTime <= 360)) {
                    name = "121s-360s";
                } else if (360 < stayTime) {
                    name = "大于360s";
                }
                UmengStats.onEventWithLabel(roomActivity, "gaveAppleStayTime", name);
            }
        }
    }

    private BalanceLoader pageLogger;
    private StayLogger stayLogger;

    /**
     * Adds the gift to the page view at the last pool index, the last page of the last tab;
     * pageViews must already be built.
     */
    public final void setLatestGift(GiftItem newGift) {
        int index = PoolEntry.pool.size() - 1;
        GiftPageLinearLayout currPage = (GiftPageLinearLayout) pageViews.get(index);
        if (currPage != null) {
            currPage.addGift(newGift);
        }
    }

    public final void showDialog(RoomUser user, boolean requireSend) {
        super.show();
        if (requireSend) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
        // Without an explicit user, the recipient is the user on seat userPanel.seatIndex, else
        // the first seat whose user the room knows; if none is found the earlier selection stays.
        if (user != null) {
            userPanel.setSelectedUser(user);
        } else {
            MicSeat[] records = MessageCounter.getInstance().getSeats();
            MicSeat record = records[userPanel.seatIndex];
            RoomUser userInfo = MessageCounter.getInstance().getUser(record.userId);
            AttentionItem attention = null;
            if (userInfo == null) {
                // fall back to the first seat that has a known user
                for (MicSeat temp : records) {
                    userInfo = MessageCounter.getInstance().getUser(temp.userId);
                    if (userInfo != null) {
                        attention = new AttentionItem(userInfo.id, userInfo.name);
                        break;
                    }
                }
            } else {
                attention = new AttentionItem(userInfo.id, userInfo.name);
            }
            if (attention != null) {
                userPanel.setSelectedUser(new RoomUser(attention.userId, attention.nickName));
            }
        }
        if (fadeInAnimation == null) {
            fadeInAnimation = AnimationUtils.loadAnimation(GuaGuaApplication.getInstance(), R.anim.fade_in);
            fadeInAnimation.setDuration(200);
            fadeInAnimation.setAnimationListener(null);
        }
        // The hide override below does not hide the window, so this only collapses the count input
        // panel of the dialog just shown.
        hide();
        sendPanel.setVisibility(View.VISIBLE);
        // Only warms the image loader's disk cache for the first user's image; no listener
        // receives the result.
        if (RoomController.getInstance().userList != null && RoomController.getInstance().userList.size() > 0) {
            String url = RoomController.getInstance().userList.get(0).imageUrl;
            DisplayImageOptions op = new DisplayImageOptions.Builder().cacheInMemory(false).cacheOnDisk(true).build();
            ImageLoader.getInstance().loadImage(url, op, null);
        }
        // While the pager is still on its first item and package gifts exist, it jumps to the last
        // pool entry, the last page of the last built tab, if that page holds gifts.
        if (giftPager.getCurrentItem() == 0) {
            if (RoomController.getInstance().giftsByCategory != null && RoomController.getInstance().giftsByCategory.size() > 0) {
                int index = PoolEntry.pool.size() - 1;
                if (index >= 0) {
                    PoolEntry item = PoolEntry.pool.get(index);
                    if (item.entries != null && item.entries.size() > 0) {
                        giftPager.setCurrentItem(index);
                    }
                }
            }
        }
    }

    private GiftListListener giftListener = new GiftDataListener(this);

    /**
     * Rebuilds RoomController.recentGifts across all categories and reports badge numbers for each
     * non-empty category: items with counts 2 (recent) and 3 give sum 2 and allSum 5. recentGifts
     * keeps growing across categories, so each later updateGiftBadge call gets the longer list
     * with that category's own sums.
     */
    public final void updateGiftMap(LinkedHashMap<String, ArrayList<GiftItem>> giftMap) {
        if (giftMap != null && giftMap.size() > 0) {
            RoomController.getInstance().recentGifts.clear();
            Iterator<Entry<String, ArrayList<GiftItem>>> iterator = giftMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, ArrayList<GiftItem>> entry = iterator.next();
                ArrayList<GiftItem> obList = entry.getValue();
                int sum = 0;
                int allSum = 0;
                if (obList != null && obList.size() > 0) {
                    for (int i = 0; i < obList.size(); i++) {
                        GiftItem item = obList.get(i);
                        allSum += item.count;
                        if (item.recent) {
                            RoomController.getInstance().recentGifts.add(item);
                            sum += item.count;
                        }
                    }
                    roomActivity.updateGiftBadge(RoomController.getInstance().recentGifts, sum, allSum);
                }
            }
        }
    }

    /**
     * The spinner swap happens only once the views exist; the balance load and the panel request
     * run on every call.
     */
    public final void refreshGifts() {
        if (timerText != null && progressBar != null) {
            timerText.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            roomActivity.giftBar.balanceText.setVisibility(View.GONE);
            roomActivity.giftBar.progressBar.setVisibility(View.VISIBLE);
        }
        pageLogger.load();
        new GiftPanelRequest("GiftDialog").execute();
    }

    /** A package gift that ran out leaves the pages. */
    public final void removeGift(GiftItem gift) {
        // ArrayList.remove takes out only the first equal item in each page, and pages are rebuilt
        // only if they were built before.
        for (PoolEntry entry : PoolEntry.pool) {
            entry.entries.remove(gift);
        }
        if (pageViews != null) {
            setupPages(this);
        }
    }

    /**
     * Counterpart of the four registrations in the constructor.
     */
    public final void unregisterListeners() {
        LoginStateManager.getInstance().getDispatcher().unregister(balanceListener);
        LoginStateManager.getInstance().getDispatcher().unregister(bagListener);
        LoginStateManager.getInstance().getDispatcher().unregister(roomListener);
        LoginStateManager.getInstance().getDispatcher().unregister(rechargeListener);
    }

    public final GiftSelector getUserPanel() {
        return userPanel;
    }

    @Override
    public final void dismiss() {
        super.dismiss();
    }

    @Override
    public final void hide() {
        countInput.setBackgroundResource(R.drawable.gray_framework_timer);
        inputPanel.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            // Opens the recipient chooser anchored at the tapped button.
            case R.id.panel_btn:
                if (this.userPanel != null) {
                    sendButton.setBackgroundResource(R.drawable.sel_panel_btn_pressed);
                    if (sendPanel.getVisibility() == View.GONE && inputPanel.getVisibility() == View.GONE) {
                        userPanel.showAt(v, true);
                        break;
                    }
                    userPanel.showAt(v, true);
                }
                break;
            // Guests get a login dialog; logged-in users go to the recharge screen, with the
            // activity's class name and room id put on the activity's intent first and the seat
            // ids passed along with the room id.
            case R.id.selectUser:
                if (!UserSession.isLoggedIn()) {
                    RoomController.getInstance().dialog = ScreenUtils.showLoginDialog(this.getContext(), "房间用户列表");
                } else {
                    UmengStats.onEventWithLabel(roomActivity, "enterEncharge", "礼物选择面板");
                    RoomController.getInstance();
                    String needGoodNoSeats = RoomController.getSeatIds();
                    this.roomActivity.getIntent().putExtra("FromWhichActivity",
                            this.roomActivity.getClass().getName());
                    this.roomActivity.getIntent().putExtra(RechargeFailActivity.roomOrOtherKey,
                            "RoomActivity:" + this.roomActivity.roomId);
                    ScreenUtils.startRecharge(this.roomActivity, String.valueOf(this.roomActivity.roomId), needGoodNoSeats);
                }
                break;
            case R.id.close_panel:
                dismiss();
                break;
            // Both send controls run the same sendGift path.
            case R.id.gift_send:
                sendGift();
                break;
            case R.id.gift_send_icon:
                sendGift();
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
