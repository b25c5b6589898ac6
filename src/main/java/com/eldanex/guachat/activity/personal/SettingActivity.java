/*
 * Settings menu in which ten views, the title's back button included, share one click listener.
 * onResume relabels the login button from the current login state each time the screen comes to
 * the front. sendSettingRequest shows the loading dialog and sends a SuggestionRequest whose
 * response goes to SettingHttpListener. hideLoading is static so it can be called without an
 * instance.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.net.request.SuggestionRequest;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.widget.TitleView;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity
{
    private TitleView titleView;
    
    private Button suggestionButton;
    private Button copyrightButton;
    private Button aboutButton;
    private Button bindButton;
    private Button privacyButton;
    private Button clearCacheButton;
    private Button clearMsgButton;
    /**
     * Its label is set in onResume, so it reflects a login or logout done on another screen.
     */
    Button loginOrLogoutButton;
    // 媒体测试
    private Button mediaTestButton;
    // HTTP请求的监听者
    HttpListener httpListener = new SettingHttpListener(this);
    
    /** 公共的点击监听 */
    private View.OnClickListener clickListener = new SettingClickListener(this);
    
    public static void hideLoading()
    {
    	AppUtils.hideLoading();
    }

    /** 显示登录 */
    void showLogin()
    {
        AppUtils.showLogin(this);
    }

    /** 显示进度并发送请求 */
    void sendSettingRequest()
    {
        // The loading dialog is shown before the request goes out; hideLoading is the matching
        // call.
        AppUtils.showLoading(this, R.string.progressdialog_loading);
        SuggestionRequest request = new SuggestionRequest(toString());
        request.setHttpListener(httpListener);
        request.execute();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
        titleView = (TitleView) findViewById(R.id.title);
        suggestionButton = (Button) findViewById(R.id.set_suggestion);
        copyrightButton = (Button) findViewById(R.id.set_copyright);
        aboutButton = (Button) findViewById(R.id.set_about);
        bindButton = (Button) findViewById(R.id.set_bind);
        privacyButton = (Button) findViewById(R.id.set_privacy);
        clearCacheButton = (Button) findViewById(R.id.set_clear_cache);
        clearMsgButton = (Button) findViewById(R.id.set_clear_msg);
        loginOrLogoutButton = (Button) findViewById(R.id.btn_login_or_logout);
        // 媒体测试
        mediaTestButton = (Button) findViewById(R.id.btn_MediaTest);
        
        titleView.setupTitle(R.string.setting, R.drawable.btn_back_selector, -1, 0, View.GONE);
        // Every button shares clickListener, which tells them apart by the clicked view.
        titleView.leftButton.setOnClickListener(clickListener);
        suggestionButton.setOnClickListener(clickListener);
        copyrightButton.setOnClickListener(clickListener);
        aboutButton.setOnClickListener(clickListener);
        bindButton.setOnClickListener(clickListener);
        privacyButton.setOnClickListener(clickListener);
        clearCacheButton.setOnClickListener(clickListener);
        clearMsgButton.setOnClickListener(clickListener);
        loginOrLogoutButton.setOnClickListener(clickListener);
        mediaTestButton.setOnClickListener(clickListener);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Checked on every resume rather than once in onCreate, so the label is right after
        // returning from the login screen.
        if (AppUtils.isLoggedOut())
        {
            loginOrLogoutButton.setText(R.string.login);
        }
        else
        {
            loginOrLogoutButton.setText(R.string.logout);
        }
    }
}
