/*
 * Runs the screen shown after a successful registration; it expects a UserAccount in the
 * "user_info" extra and finishes at once without it. With an account, it broadcasts the
 * login-success action, stores the session and reports the client login. It also sizes the banner
 * pager to the screen width, shows the user id with a coloured suffix, registers UserInfoListener
 * and asks BannerRequest for banners. The static helpers showBanners and showPopupAd take the
 * activity and fill the pager, indicators and popup from an ad list. Auto-scrolling goes through
 * the static handler and runnable, which finish stops; onStop calls finish, so leaving the screen
 * closes it.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.BannerPagerAdapter;
import com.eldanex.guachat.model.AdInfo;
import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.callback.GeneralCallback;
import com.eldanex.guachat.net.request.BannerRequest;
import com.eldanex.guachat.ui.BaseActivity;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.EnableChildSlideFrameLayout;
import com.eldanex.guachat.widget.OnChildSlideListener;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.NetUtils;
import com.imbryk.viewPager.LoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class RegisterSuccessActivity extends BaseActivity implements ViewPager.OnPageChangeListener, OnChildSlideListener{
    private UserAccount userInfo;
    private LinearLayout bannerContainer;
    LoopViewPager bannerPager;
    LinearLayout indicatorLayout;
    EnableChildSlideFrameLayout slideLayout;
    /**
     * Both fields are static, so every instance shares them. finish() stops the scroll and drops
     * the runnable; the handler stays for the next instance.
     */
    static Handler handler = new Handler();
    /**
     * Created on the first showBanners call with the page count at that time, reused afterwards,
     * and set to null in finish.
     */
    static BannerAutoScrollRunnable bannerRunnable;
    /**
     * Holds the value returned by requestBanners.
     */
    int currentPage;
    Dialog noticeDialog;
    private GeneralCallback loginListener;
    private BannerRequest loginInfoProvider;

    // Fills the banner pager and its page indicators and starts auto scrolling when there is more than one page.
    static void showBanners(RegisterSuccessActivity activity, ArrayList list) {
        // A null or empty result hides the pager.
        List banners = AdInfo.filterBanners(list);
        if (banners != null && banners.size() > 0) {
            activity.bannerPager.setVisibility(View.VISIBLE);
            activity.bannerPager.setAdapter(new BannerPagerAdapter(new ArrayList(banners), activity));
        } else {
            activity.bannerPager.setVisibility(View.GONE);
        }
        // count is 0 while the pager is hidden, so the indicator and scroll branches below both
        // treat it as having no pages.
        int count;
        if (activity.bannerPager.getVisibility() == View.VISIBLE) {
            count = activity.bannerPager.getAdapter().getCount();
        } else {
            count = 0;
        }
        if (activity.bannerPager.getVisibility() == View.VISIBLE && count > 1) {
            activity.indicatorLayout.setVisibility(View.VISIBLE);
            // The dot at the current item uses the highlighted drawable and the rest use the
            // normal one; with 3 pages on item 0, only the first dot is highlighted.
            int currentItem = activity.bannerPager.getCurrentItem();
            activity.indicatorLayout.removeAllViews();
            // 10dp converted to pixels is used both as the padding around the row and as each
            // dot's left margin.
            int spacing = NetUtils.dipToPx(activity, 10.0F);
            activity.indicatorLayout.setPadding(spacing, spacing, spacing, spacing);
            for (int i = 0; i < count; i++) {
                ImageView indicatorView = new ImageView(activity);
                if (i == currentItem) {
                    indicatorView.setImageResource(R.drawable.slides_drop_hl);
                } else {
                    indicatorView.setImageResource(R.drawable.slides_drop_nor);
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight = 1.0F;
                params.setMargins(spacing, 0, 0, 0);
                activity.indicatorLayout.addView(indicatorView, params);
            }
        } else {
            activity.indicatorLayout.removeAllViews();
            activity.indicatorLayout.setVisibility(View.GONE);
        }
        if (activity.bannerPager.getVisibility() == View.VISIBLE && count > 1) {
            if (bannerRunnable == null) {
                bannerRunnable = new BannerAutoScrollRunnable(activity, count);
            }
            // Removing before posting keeps at most one pending scroll, which starts 5 seconds
            // later.
            handler.removeCallbacks(bannerRunnable);
            handler.postDelayed(bannerRunnable, 5000L);
        } else {
            // With one page or none, any pending scroll is cancelled.
            handler.removeCallbacks(bannerRunnable);
        }
    }

    // Shows the first popup advertisement, if any.
    static void showPopupAd(RegisterSuccessActivity activity, ArrayList list) {
        // Only the first popup ad is shown, and the returned dialog is kept in noticeDialog.
        List popups = AdInfo.filterPopups(list);
        if (popups != null && popups.size() > 0) {
            activity.noticeDialog = ScreenUtils.showAdDialog(activity, new PopupAdClickListener(activity),
                    ((AdInfo) popups.get(0)).title, ((AdInfo) popups.get(0)).imageUrl, ((AdInfo) popups.get(0)).link);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registersuccess_view);
        setTitle("注册成功");
        initTitleBar();
        userInfo = (UserAccount)getIntent().getSerializableExtra("user_info");
        // finish() does not end onCreate, but the else branch skips all view and listener setup,
        // so those fields stay null.
        if(userInfo == null){
            finish();
        }else{
            sendBroadcast(new Intent("com.eldanex.action.LOGINSECCESS"));
            UserSession.setLogin(userInfo);
            GuaGuaApplication application = (GuaGuaApplication)getApplicationContext();
            application.reportClientLogin();

            bannerContainer = (LinearLayout)findViewById(R.id.banner_container);
            bannerPager = (LoopViewPager)findViewById(R.id.banner_viewpager);
            if (bannerPager != null) {
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);
                int screenWidth = dm.widthPixels;
                ViewGroup.LayoutParams params = bannerPager.getLayoutParams();
                params.width = screenWidth;
                // The height keeps a 720:338 ratio to the width, with integer division after the
                // multiply; a 1080px screen gives 1080 * 338 / 720 = 507.
                params.height = screenWidth * 338 / 720;
                bannerPager.setLayoutParams(params);
            }
            bannerPager.setOnPageChangeListener(this);
            indicatorLayout = (LinearLayout)findViewById(R.id.indicator_layout);
            slideLayout =  (EnableChildSlideFrameLayout)findViewById(R.id.slide_layout);
            slideLayout.resetSlide();
            
            TextView userName = (TextView)findViewById(R.id.user_name);
            SpannableString spanString=null;
            // With no id the label is cleared. Otherwise the colour span runs from the last
            // non-breaking space in the combined text to its end.
            if(TextUtils.isEmpty(userInfo.guaguaId)) {
                spanString = null;
            }else {
                String nameString = getString(R.string.guaguaid) + userInfo.guaguaId;
                spanString = new SpannableString(nameString);
                spanString.setSpan(new ForegroundColorSpan(0xFFFF349A), nameString.lastIndexOf("\u00a0"),
                        nameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            userName.setText(spanString);
            
            loginListener = new UserInfoListener(this);
            LoginStateManager.getInstance().getLoginInfo()
                .registerListener(loginListener);
            // The request is tagged with this activity's toString().
            loginInfoProvider = new BannerRequest(toString());
            currentPage = loginInfoProvider.requestBanners();
        }
    }
    
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        if(indicatorLayout != null){
            // The highlight follows bannerPager.getCurrentItem() rather than the index passed in.
            int currentItem = bannerPager.getCurrentItem();
            for(int i = 0; i < indicatorLayout.getChildCount();i++){
                ImageView indicatorView = (ImageView)indicatorLayout.getChildAt(i);
                if(indicatorView != null){
                    if(i == currentItem){
                        indicatorView.setImageResource(R.drawable.slides_drop_hl);
                    }else{
                        indicatorView.setImageResource(R.drawable.slides_drop_nor);
                    }
                }
                
            }
            
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ending the activity on stop means it never stays in the back stack.
        finish();
    }

    @Override
    public void finish() {
        // Removing and clearing the runnable makes the next instance build a fresh one bound to
        // itself, while the static handler is kept.
        if(handler != null && bannerRunnable != null){
            handler.removeCallbacks(bannerRunnable);
            bannerRunnable = null;
        }
        // RESULT_OK is set on every exit path, including the missing-extra case in onCreate.
        setResult(RESULT_OK);
        super.finish();
        // Called after super.finish(), which the transition override requires to take effect for
        // this exit.
        overridePendingTransition(0, R.anim.scale_out);
    }

    public void onClick(View v) {
        switch(v.getId()){
        case R.id.title_left:
            // The flag is set only when leaving through the title's left button.
            AppConfig.refreshOnReturn = true;
            finish();
            break;
        default:
            break;
        }
        
    }

    

}
