/*
 * Rewrites the bar's balance label from the gift_tip string resource, filling its format slot with
 * AppConfig.balance rounded to a whole number. A balance of 99.7 fills the slot with 100.
 */
package com.eldanex.guachat.widget;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;

import java.text.DecimalFormat;

final class GiftTipRunnable implements Runnable {

    final BottomGiftBar bar;

    GiftTipRunnable(BottomGiftBar bottomGiftBar) {
        bar = bottomGiftBar;
    }

    @Override
    public void run() {
     // 更新余额
        String str = bar.activity.getResources().getString(R.string.gift_tip);
        DecimalFormat df = new DecimalFormat();
        df.applyPattern("0");
        str = String.format(str, df.format(AppConfig.balance));
        bar.balanceText.setText(str);
    }
}
