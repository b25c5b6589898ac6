/*
 * Shows the user's coin and pea balances in a pull-to-refresh scroll view, refreshing them through
 * a BalanceLoader keyed by this activity's toString. The initial request is sent in onCreate,
 * again on every pull, and again when the recharge screen opened from the right button returns
 * RESULT_OK. showWealth parses the balance JSON into the text views and keeps the pea count as a
 * whole number for the exchange dialog. The exchange button starts disabled and, when clicked,
 * opens an ExchangeDialog given that amount and an ExchangeListener.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.BalanceLoader;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.widget.ExchangeDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWealthActivity extends PersonBaseActivity implements OnRefreshListener<ScrollView> {

	/**下拉view**/
    PullToRefreshScrollView scrollRefresh;
    
    TextView coinsText;
    TextView beansText;
    Button exchangeButton;
	BalanceLoader loader;
	WealthListener listener;
	int loading;
	boolean pendingAmount = false;
	/**
	 * "-1" and -1 are held until a balance has been parsed; before then the exchange dialog is
	 * given -1.
	 */
	String coinCount = "-1";
	String peaCount = "-1";
	int peaAmount = -1;
	
	@Override
	public final void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		loader.requestBalance();
	}
	
	public final void showWealth(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			coinCount = JsonFieldReader.optString(jsonObject, "coins", null);
			peaCount = JsonFieldReader.optString(jsonObject, "peas", null);
			// The pea count is read as a decimal and cut to an int, so "12.7" becomes 12.
			peaAmount = Double.valueOf(peaCount).intValue();
    		coinsText.setText(coinCount + "枚");
    		beansText.setText(peaCount + "个");
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 充值本人金币
	 */
	protected final void recharge(int count) {
		setProgressMessage(R.string.text_rechargeing);
		showProgressDialog(false);
		// The amount is sent as a decimal string.
		loader.recharge(String.valueOf(count));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_mywealth);

        setTitle(R.string.text_mywealth);
        setRightButton(R.drawable.btn_bgrecharge_selector);

        exchangeButton = (Button) findViewById(R.id.btn_exchange);
        exchangeButton.setEnabled(false);
        scrollRefresh = (PullToRefreshScrollView) findViewById(R.id.mPullRefreshScrollView);
        scrollRefresh.setOnRefreshListener(this);
        coinsText = (TextView) findViewById(R.id.tv_guagua_coin);
        beansText = (TextView) findViewById(R.id.tv_guagua_bean);

        listener = new WealthListener(this);
        registerListener(listener);
        
        loader = new BalanceLoader(toString());
        loader.requestBalance();
        showProgressDialog(true);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterListener(listener);
    }
    
    @Override
    public void onRightBtnClick(View v) {
        UmengStats.onEventWithLabel(MyWealthActivity.this, "enterEncharge", "我的财富");
    	// Request code 1000 is the one onActivityResult matches to reload the balance.
    	startActivityForResult(new Intent(this, RechargeActivityV2.class), 1000);
    }
	
	@Override
	public void click(View v) {
		switch (v.getId()) {
		case R.id.btn_exchange:
			ExchangeDialog exchangeDialog = new ExchangeDialog(MyWealthActivity.this);
			exchangeDialog.show();
			// The dialog is shown first and then given the whole pea count and the listener that
			// handles the exchange.
			exchangeDialog.setTotalAmount(String.valueOf(peaAmount));
			exchangeDialog.setOnExchangedListener(new ExchangeListener(this, exchangeDialog));
			
			break;
			
		default:
			break;
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result for request 1000 reloads the balance; the call is passed to
        // super in every case.
        if(resultCode == RESULT_OK) {
        	switch(requestCode) {
        	case 1000:
        		loader.requestBalance();
        		showProgressDialog(true);
        		break;
        	
        	default:
        		break;
        	}
        }
    	super.onActivityResult(requestCode, resultCode, data);
    }
}
