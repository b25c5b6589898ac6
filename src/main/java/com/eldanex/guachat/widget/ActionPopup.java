/*
 * Shows a small popup above a screen point with a message and two buttons, and reports which
 * button was tapped. The constructor inflates and measures the layout once and wraps it in a
 * PopupWindow. Each show call replaces the message, the tag and the callback. A later tap
 * dismisses the popup and then calls onConfirm or onCancel on the callback passed most recently.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.modules.util.NetUtils;

/**
 * 控制点击关注 取消按钮的弹出框的弹出
 */
public final class ActionPopup implements View.OnClickListener {

    /**
     * Set by each show call; when null, a tap only dismisses the popup.
     */
    private ActionPopupCallback listener;
    private String tag;

    private Context context;
    private PopupWindow popup;
    private View contentView;

    public ActionPopup(Context context) {
        this.context = context;
        context.getResources().getDimension(R.dimen.textsize_middle);

        contentView = LayoutInflater.from(context).inflate(
                R.layout.action_popup, null);

        popup = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // A background drawable is set alongside setOutsideTouchable so that touches outside the
        // popup can close it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);

        TextView button1 = (TextView) contentView.findViewById(R.id.action);
        TextView button2 = (TextView) contentView.findViewById(R.id.cancel);
        // Measured here so that show can read getMeasuredHeight before the popup has ever been
        // laid out.
        contentView.measure(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        button1.setOnClickListener(this);
        button2.setOnClickListener(this);

    }

    /**
     * 显示弹出框
     * 
     * @param currentView 
     * @param actionId
     * @param message
     * @param centerX
     * @param centerY
     * @param listener
     */
    public void show(View currentView, String actionId, String message, int centerX,
            int centerY, ActionPopupCallback listener) {
        this.tag = actionId;
        this.listener = listener;
        TextView tv = (TextView) contentView.findViewById(android.R.id.title);
        tv.setText(message);

        // Puts the popup's top edge so that its bottom sits 5dp above centerY. Example: centerY
        // 400, measured height 120 and 5dp converting to 10px give a top of 400 - 120 - 10 = 270.
        int measureHeight = centerY
                - contentView.getMeasuredHeight()
                - NetUtils.dip2px(context, 5f);
        popup.showAtLocation(currentView, Gravity.NO_GRAVITY, centerX, measureHeight);
        // Focusability changes after the window is shown, so update() is called to apply it to the
        // visible window.
        popup.setFocusable(true);
        popup.update();
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss first and then notify the callback, if one is set; clicks from
        // other ids do nothing.
        switch (v.getId()) {
        case R.id.action:
            popup.dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
            break;

        case R.id.cancel:
            popup.dismiss();
            if (listener != null) {
                listener.onCancel();
            }
            break;
        }
    }
}
