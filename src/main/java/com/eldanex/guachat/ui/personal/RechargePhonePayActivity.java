/*
 * Lets the user pick a phone operator for card recharge, then opens RechargeOrderActivity with pay
 * type "3", the operator code, and the room and broad ids from its own intent. Which operator rows
 * appear depends on GuaGuaApplication.channel.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.util.ScreenUtils;

public class RechargePhonePayActivity extends PersonBaseActivity implements View.OnClickListener {
	@Override
	public void onClick(View view) {
		// A click on any other view leaves type empty and still opens the order screen. That
		// screen treats the empty type as neither telecom nor union and so loads the mobile
		// amounts.
		String type = "";
		Intent intent =  getIntent();
		switch (view.getId()) {
		case R.id.telecom_ll:
			type = "china_telecom";
			break;
		case R.id.unioncom_ll:
			type = "china_union";
			break;
		case R.id.mobile_ll:
			type = "china_mobile";
			break;
		default:
			break;
		}
		// Passes coin 0, so the order screen preselects its first preset amount instead of
		// deferring.
		ScreenUtils.startRechargeOrder(this, "3", type, 0, intent.getStringExtra("roomid"), intent.getStringExtra("broadid"));

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_phone_v2);
		setTitle(R.string.account_recharge_by_phone);

		String channel = GuaGuaApplication.channel;
		// Channels "216", "214" and "215" each show a single operator row and hide both dividers;
		// any other channel keeps the layout defaults. channel must be non-null here.
		if (channel.equals("216")) {
			findViewById(R.id.mobile_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.unioncom_ll).setVisibility(View.GONE);
			findViewById(R.id.telecom_ll).setVisibility(View.GONE);
			findViewById(R.id.mobile_divider).setVisibility(View.GONE);
			findViewById(R.id.unioncom_divider).setVisibility(View.GONE);
		} else if (channel.equals("214")) {
			findViewById(R.id.mobile_ll).setVisibility(View.GONE);
			findViewById(R.id.unioncom_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.telecom_ll).setVisibility(View.GONE);
			findViewById(R.id.mobile_divider).setVisibility(View.GONE);
			findViewById(R.id.unioncom_divider).setVisibility(View.GONE);
		} else if (channel.equals("215")) {
			findViewById(R.id.mobile_ll).setVisibility(View.GONE);
			findViewById(R.id.unioncom_ll).setVisibility(View.GONE);
			findViewById(R.id.telecom_ll).setVisibility(View.VISIBLE);
			findViewById(R.id.mobile_divider).setVisibility(View.GONE);
			findViewById(R.id.unioncom_divider).setVisibility(View.GONE);
		}
	}
}
