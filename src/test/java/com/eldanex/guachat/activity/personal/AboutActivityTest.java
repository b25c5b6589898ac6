/*
 * Robolectric test of the About screen: it checks the title, the version and each contact line
 * against the values in AppConfig. It also checks that the logo area's height is half the screen
 * width, and that the Weibo line's clickable span covers only the "@" account and opens the
 * account's address.
 */
package com.eldanex.guachat.activity.personal;

import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    private static String text(AboutActivity activity, int id) {
        // Reads a TextView's text by view id.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVersionAndTheContactDetailsAndOpensTheWeiboAccount() {
        AboutActivity activity = Robolectric.setupActivity(AboutActivity.class);
        AppConfig config = AppConfig.getInstance();
        assertEquals("关于", text(activity, R.id.title_text));
        assertEquals("Ver 1.0", text(activity, R.id.main_version));
        assertEquals("客服电话：" + config.phone, text(activity, R.id.about_phone));
        assertEquals("QQ：" + config.qq, text(activity, R.id.about_qq));
        assertEquals("邮箱：" + config.email, text(activity, R.id.about_email));
        assertEquals("官网：" + config.website, text(activity, R.id.about_website));
        assertEquals("商务合作：" + config.business, text(activity, R.id.about_business));
        TextView weibo = (TextView) activity.findViewById(R.id.about_sina_weibo);
        assertEquals("新浪微博：@" + config.sinaWeibo, weibo.getText().toString());

        // The logo area keeps the logo's 2:1 shape across the screen's width.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        // For example, a 480-pixel-wide screen gives a logo area 240 pixels tall.
        assertEquals(width / 2, activity.findViewById(R.id.about_logo_layout).getLayoutParams().height);

        Spanned text = (Spanned) weibo.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The first clickable span starts at "@" and covers the account name, not the label before
        // it.
        assertEquals("@" + config.sinaWeibo, text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(weibo);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // The data string is decoded first, since the account may be percent-encoded in the Uri.
        assertEquals("http://weibo.com/n/" + config.sinaWeibo, Uri.decode(opened.getDataString()));
    }
}
