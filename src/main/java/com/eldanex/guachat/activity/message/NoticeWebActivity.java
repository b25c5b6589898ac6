package com.eldanex.guachat.activity.message;

import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.widget.NoticeWebView;
import com.eldanex.guachat.widget.TitleView;

public class NoticeWebActivity extends BaseActivity
{
    public static String URL_EXTRA_KEY = "NoticeWebViewURl";
    private TitleView titleView;
    private NoticeWebView webView;
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        titleView = (TitleView)findViewById(R.id.title);
        webView = (NoticeWebView)findViewById(R.id.webView1);
        titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, View.VISIBLE, View.GONE);
        titleView.leftButton.setOnClickListener(new LeftButtonListener(this));
        url = getIntent().getStringExtra(URL_EXTRA_KEY);
        if (url != null)
        {
            title = getIntent().getStringExtra("TITLE");
            if (title != null)
            {
                titleView.titleText.setText(title);
            }
            webView.loadNoticePage(url);
        }
    }

    @Override
    protected void onDestroy()
    {
        webView.webView.stopLoading();
        webView.webView.clearHistory();
        webView.webView.clearCache(true);
        webView.webView.clearFocus();
        webView.webView.clearFormData();
        webView.webView.clearView();
        super.onDestroy();
    }
}
