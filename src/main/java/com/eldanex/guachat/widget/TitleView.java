/*
 * A title bar whose setup methods look up the left button, right button and title by id, configure
 * them and store them in public fields. onLayout then limits the title's width so it stays
 * centered between the buttons; until a setup method has run, titleText is null and that step is
 * skipped.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

public class TitleView extends RelativeLayout {
    public GButton leftButton;
    public GButton rightButton;
    public TextView titleText;

    private int lastTitleWidth;

    public TitleView(Context context) {
        super(context);
    }

    /**
     * 设置顶部栏的内容
     *
     * @param titleRes int 文字resource id，-1表示不显示文字
     * @param leftBg int 左边按钮背景resource id，-1表示不设置
     * @param rightBg int 右边按钮背景resource id，-1表示不设置
     * @param leftVisibility int 左边按钮的可见性
     * @param rightVisibility int 右边按钮的可见性
     */
    public final void setupTitle(int titleRes, int leftBg, int rightBg, int leftVisibility, int rightVisibility) {
        // A -1 background keeps the button's current background, and a -1 title clears the text.
        leftButton = (GButton) findViewById(R.id.title_button_left);
        if (leftBg != -1) {
            leftButton.setBackgroundResource(leftBg);
        }
        leftButton.setVisibility(leftVisibility);
        rightButton = (GButton) findViewById(R.id.title_button_right);
        if (rightBg != -1) {
            rightButton.setBackgroundResource(rightBg);
        }
        rightButton.setVisibility(rightVisibility);
        titleText = (TextView) findViewById(R.id.title_text);
        if (titleRes != -1) {
            titleText.setText(titleRes);
        } else {
            titleText.setText("");
        }

    }

    public final void setupTitleText(CharSequence title, int rightBg, int rightVisibility) {
        leftButton = (GButton) findViewById(R.id.title_button_left);
        // This variant always shows the left button with the back background; only the right
        // button is configurable.
        leftButton.setBackgroundResource(R.drawable.btn_back_selector);
        leftButton.setVisibility(View.VISIBLE);
        rightButton = (GButton) findViewById(R.id.title_button_right);
        if (rightBg != -1) {
            rightButton.setBackgroundResource(rightBg);
        }
        rightButton.setVisibility(rightVisibility);

        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(title);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (titleText != null) {
            // 调整居中设置
            int leftWidth = 0;
            int rightWidth = 0;
            if (leftButton != null && (leftButton.getVisibility() == View.VISIBLE)) {
                leftWidth = leftButton.getRight();
            }
            if (rightButton != null && (rightButton.getVisibility() == View.VISIBLE)) {
                rightWidth = (r - l) - rightButton.getLeft();
            }

            // The wider visible side is reserved on both sides: width 480, left edge 80 and right
            // button at 420 (60 wide) give 480 - 2 * 80 = 320, so the title can't run under either
            // button.
            int maxWidth = (r - l) - 2 * (rightWidth > leftWidth ? rightWidth : leftWidth);// 获得最大长度
            // 避免重复设置
            if (maxWidth != lastTitleWidth) {
                titleText.setMaxWidth(maxWidth);
                lastTitleWidth = maxWidth;
            }
        }
    }
}
