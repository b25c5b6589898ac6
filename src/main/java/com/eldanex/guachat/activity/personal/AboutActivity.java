/*
 * Builds the about screen: a back-only title bar, the app version, a logo area stretched to the
 * screen width, contact lines filled from AppConfig, and a handle line whose handle part is
 * clickable. Everything is set once in onCreate, and click handling lives in the
 * BackClickListener, WeiboClickableSpan and WeiboMovementMethod objects it attaches.
 */
package com.eldanex.guachat.activity.personal;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.TitleView;

/**
 * 关于页面
 */
public class AboutActivity extends BaseActivity {

	 private TitleView titleView;
	 private View.OnClickListener backClickListener = new BackClickListener(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		titleView = (TitleView) findViewById(R.id.title);
		 titleView.setupTitle(R.string.set_about,R.drawable.btn_back_selector, -1, 0, View.GONE);
		 titleView.leftButton.setOnClickListener(backClickListener);
		final TextView versionView = (TextView) findViewById(R.id.main_version);
		final String version = AppUtils.getVersionName(this);
		// When no version name comes back, the view keeps whatever text the layout gives it.
		if (version != null) {
			versionView.setText("Ver " + version);
		}
		
		BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap, so the
        // logo's aspect ratio is read cheaply.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.about_logo,opts);
        int w = opts.outWidth;
        int h = opts.outHeight;
        int d = ScreenUtils.getScreenWidth();
        // Keeps the logo's aspect ratio at full screen width. For example, a 640x320 image on a
        // 1080-pixel-wide screen gives dh = 320*1080/640 = 540.
        int dh = h*d/w;
        View logoLayout = findViewById(R.id.about_logo_layout);
        ViewGroup.LayoutParams lp = logoLayout.getLayoutParams();
        // A view may have no layout params yet, so a fill-width one is created with the computed
        // height.
        if (lp == null) {
        	lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,dh);
        }
        else {
        	lp.height = dh;
        }
        logoLayout.setLayoutParams(lp);

        TextView aboutp = (TextView) findViewById(R.id.about_phone);
        TextView aboutq = (TextView) findViewById(R.id.about_qq);
        TextView abouts = (TextView) findViewById(R.id.about_email);
        TextView abouts2 = (TextView) findViewById(R.id.about_website);
        TextView aboutb = (TextView) findViewById(R.id.about_business);
        
        aboutp.setText(getText(R.string.about_phone)+AppConfig.getInstance().phone);
        aboutq.setText(getText(R.string.about_qq)+AppConfig.getInstance().qq);
        abouts.setText(getText(R.string.about_email)+AppConfig.getInstance().email);
        abouts2.setText(getText(R.string.about_website)+AppConfig.getInstance().website);
        aboutb.setText(getText(R.string.about_business)+AppConfig.getInstance().business);
        
        TextView weibo = (TextView) findViewById(R.id.about_sina_weibo);
        SpannableStringBuilder sb = new SpannableStringBuilder();
        sb.clearSpans();
        sb.append(getText(R.string.about_sina_weibo));
        // Marks where the handle starts, so the span covers only "@handle" and not the label text
        // before it.
        int index = sb.length();
        String wb = "@"+AppConfig.getInstance().sinaWeibo+"";
        sb.append(wb);
        sb.setSpan(new WeiboClickableSpan(this), index, sb.length(),Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        weibo.setText(sb);
        // A TextView does not deliver clicks to its ClickableSpan unless it has a movement method.
        weibo.setMovementMethod(new WeiboMovementMethod(this));
        weibo.setBackgroundDrawable(null);
	}
}
