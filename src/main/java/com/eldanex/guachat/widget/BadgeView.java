/*
 * Draws a small white bold label on a red rounded background and can overlay it on the top-right
 * corner of another view. setTargetView places the badge over a target, wrapping the target in a
 * new FrameLayout when its parent is not one. setText hides the badge whenever its text is null.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {
    private boolean hideWhenNull = true;

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Default params use top-right gravity, which puts the badge at the corner once it sits in
        // a FrameLayout.
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            setLayoutParams(new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
        }

        int padding = dpToPx(1f);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f);
        setPadding(dpToPx(5f), padding, dpToPx(5f), padding);

        int backgroundColor = Color.parseColor("#d3321b");
        // Each corner takes an x and a y radius, so eight equal values give fully rounded ends at
        // 9dp.
        int round = dpToPx(9f);
        float[] radiiArray = {round, round, round, round, round, round, round, round};
        RoundRectShape shape = new RoundRectShape(radiiArray, null, null);
        final ShapeDrawable drawable = new ShapeDrawable(shape);
        drawable.getPaint().setColor(backgroundColor);
        setBackgroundDrawable(drawable);
        setGravity(Gravity.CENTER);
        hideWhenNull = true;

        // The superclass constructor sets text before this class's field initializers run, while
        // hideWhenNull is still false; calling setText again applies the visibility rule with the
        // flag set.
        setText(getText());
    }

    /**
     * dp转换成像素
     */
    private int dpToPx(final float dp) {
        // Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8, and at density 2
        // gives 10.5, truncated to 10.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setTargetView(final View target) {
        // Detaching first keeps the badge in a single parent and lets the method re-target; a null
        // target then just leaves the badge detached.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        if (target == null) {
            return;
        } else if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            final ViewGroup parent = (ViewGroup) target.getParent();
            final int index = parent.indexOfChild(target);

            // The target is swapped for a container at the same index with the target's layout
            // params, so the parent's layout is unchanged while the badge, added later, draws over
            // the target.
            parent.removeView(target);

            final FrameLayout container = new FrameLayout(getContext());
            final ViewGroup.LayoutParams params = target.getLayoutParams();

            parent.addView(container, index, params);
            container.addView(target);
            container.addView(this);
        } else {
            // not supported
            target.getParent();
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (hideWhenNull && text == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }

        super.setText(text, type);
    }
}
