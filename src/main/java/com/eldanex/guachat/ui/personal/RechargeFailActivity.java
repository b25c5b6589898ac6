/*
 * Shown after a failed recharge. It offers three actions: calling customer service, retrying the
 * recharge, or entering a service room. Each choice, including closing the screen, is logged as an
 * "EnchargeFail" analytics event labelled from the launching intent's "pay_type". The back key and
 * the right title button both go through onRightBtnClick, which logs the close and exits the
 * recharge flow; the default back button is hidden. Clicks that ScreenUtils reports as fast double
 * clicks are dropped.
 */
package com.eldanex.guachat.ui.personal;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.util.ScreenUtils;

import java.util.HashMap;

public class RechargeFailActivity extends PersonBaseActivity implements View.OnClickListener {
    private ViewGroup callServiceButton;
    private ViewGroup continueRechargeButton;
    private ViewGroup serviceRoomButton;
    private TextView failMessageText;

    /**
     * Extra key for a string naming where the flow began. The room button looks in it for
     * "RoomActivity:" followed by rechargeRoomId.
     */
    public static String roomOrOtherKey = "isRoom_orOther";

    @Override
    protected final boolean showBackButton() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the close handler so it is tracked and exits the same way.
        onRightBtnClick(null);
    }

    @Override
    public void onClick(View view) {
        if (ScreenUtils.isFastDoubleClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rsv_call_server:// 拨打客服 点击次数 action

                trackAction("拨打客服 点击次数");
                Intent intent = new Intent();
                // ACTION_CALL dials the number from R.string.phoneno directly instead of opening
                // the dialer.
                intent.setAction("android.intent.action.CALL");
                intent.setData(Uri.parse("tel:" + getResources().getString(R.string.phoneno)));
                startActivity(intent);
                break;
            case R.id.rsv_continue_recharge:// 继续充值 点击次数 action

                trackAction("继续充值 点击次数");
                Intent rechargeIntent = new Intent(getApplicationContext(), RechargeActivityV2.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing RechargeActivityV2 in the task
                // instead of stacking a new one. The new intent carries no extras, and this screen
                // then finishes.
                rechargeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                rechargeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(rechargeIntent);
                finish();
                break;
            case R.id.rsv_enter_server_room:// 进入客服房间 点击次数 action
                trackAction("进入客服房间 点击次数");
                String roomOrOther = getIntent().getStringExtra(roomOrOtherKey);
                // If the origin is known and is not already the recharge service room, the user
                // confirms through a dialog first. An empty or missing origin, or that room
                // itself, enters directly.
                if (!TextUtils.isEmpty(roomOrOther) && !roomOrOther.contains("RoomActivity:" + AppConfig.rechargeRoomId)) {
                    ScreenUtils.showConfirmDialog(this, new BackToMainDialogListener(this), R.string.room_back_to_main, R.string.cancle,
                            R.string.sure);
                } else {
                    reportRechargeFailure();
                }
                break;

        }
    }

    private void trackAction(String action) {
        // Only pay types "1", "2" and "3" get a "from" label; "46" or a missing type logs just the
        // action.
        String payType = getIntent().getStringExtra("pay_type");
        HashMap<String, String> map = new HashMap<String, String>();
        if ("1".equals(payType)) {
            map.put("from", "支付宝快捷支付");
        } else if ("2".equals(payType)) {
            map.put("from", "支付宝网页支付");
        } else if ("3".equals(payType)) {
            map.put("from", "手机充值卡");
        }
        map.put("action", action);
        UmengStats.onEventWithMap(this, "EnchargeFail", map);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_fail);
        setTitle(R.string.till_failed);
        setRightButtonImage(R.drawable.back_btn);
        showRightButton();
        callServiceButton = (ViewGroup) findViewById(R.id.rsv_call_server);// 联系客服
        continueRechargeButton = (ViewGroup) findViewById(R.id.rsv_continue_recharge);// 继续充值
        serviceRoomButton = (ViewGroup) findViewById(R.id.rsv_enter_server_room);// 进入客服房间
        failMessageText = (TextView) findViewById(R.id.rsv_fail_text);
        String payType = getIntent().getStringExtra("pay_type");
        // Only a quick-pay failure shows the "fail_msg" text; for other types the text view keeps
        // its layout visibility.
        if (payType != null && payType.equals("1")) {// 快捷支付 失败
            failMessageText.setVisibility(View.VISIBLE);
            String msg = getIntent().getStringExtra("fail_msg");
            failMessageText.setText(msg);
        }

        callServiceButton.setOnClickListener(this);
        continueRechargeButton.setOnClickListener(this);
        serviceRoomButton.setOnClickListener(this);
    }

    @Override
    public void onRightBtnClick(View v) {
        trackAction("关闭 点击次数");
        ScreenUtils.exitRecharge(this);
    }

    protected final void reportRechargeFailure() {
        ShareData shareData = new ShareData();
        shareData.type = AppConfig.rechargeRoomId;
        shareData.title = AppConfig.rechargeRoomTitle;
        // Enters the room given by AppConfig.rechargeRoomId and its title, tagging the entry
        // source "Recharge_Fail".
        ScreenUtils.enterRoom(this, AppConfig.rechargeRoomId + "", AppConfig.rechargeRoomTitle, "", "0", "Recharge_Fail");
    }
}
