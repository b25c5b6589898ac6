/*
 * Listens to gift list loading on the API. After the base ApiResultStub handling, both failure and
 * success post BottomGiftBar's tipRunnable through balanceText to run 3 seconds later. The balance
 * tip is therefore refreshed whatever the outcome.
 */
package com.eldanex.guachat.widget;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.callback.ApiResultStub;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class GiftListCallback extends ApiResultStub {

    final BottomGiftBar bar;

    public GiftListCallback(BottomGiftBar bottomGiftBar) {
        bar = bottomGiftBar;
    }
    
    @Override
    public void onGiftListFail(int arg0, String arg1) {
        super.onGiftListFail(arg0, arg1);
        bar.balanceText.postDelayed(bar.tipRunnable, 3000l);
    }

    @Override
    public void onGiftListFinish(
            LinkedHashMap<String, ArrayList<GiftItem>> arg0, String arg1) {
        super.onGiftListFinish(arg0, arg1);
        bar.balanceText.postDelayed(bar.tipRunnable, 3000l);
    }
 
}
