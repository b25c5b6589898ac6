package com.eldanex.guachat.ui.room;

import android.view.View;
import android.widget.TextView;

/**
 * The room's balance bar: the balance, the progress shown while it loads, and the task that
 * refreshes the lottery gift.
 */
public class GiftBar {
	public TextView balanceText;
	public View balanceProgress;
	public Runnable lotteryRefreshTask;
}
