/*
 * Inflates the work_operate layout into this LinearLayout and exposes four operation slots. Each
 * slot has a container, a GImageButton, a text container and a TextView, all held in public
 * fields. Every lookup happens once in setupViews, which both constructors call, so the fields are
 * set as soon as construction returns. No click handling, text or visibility is set here; the code
 * that holds this view configures the slots through the fields.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;

public class WorkOperate extends LinearLayout
{
	/**
	 * Numbered 1 to 4 in step with button1-4, text1Layout-4Layout and text1-4, each found by its
	 * matching work_ id.
	 */
	public ViewGroup operate1Layout;
	public ViewGroup operate2Layout;
	public ViewGroup operate3Layout;
	public ViewGroup operate4Layout;
	public GImageButton button1;
	public GImageButton button2;
	public GImageButton button3;
	public GImageButton button4;
	/** The first three buttons under the names the player screens use. */
	public GImageButton firstButton;
	/**
	 * These refer to the same objects as button2 and button3, so a listener or state set through
	 * either name affects the one button; button4 has no second name.
	 */
	public GImageButton secondButton;
	public GImageButton thirdButton;
	public ViewGroup text1Layout;
	public ViewGroup text2Layout;
	public ViewGroup text3Layout;
	public ViewGroup text4Layout;
	public TextView text1;
	public TextView text2;
	public TextView text3;
	public TextView text4;


    public WorkOperate(Context context) {
        super(context);
        setupViews();
    }

    public WorkOperate(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a non-null root, inflate attaches the children to this view and returns this same
        // view, so view.findViewById searches this widget's own children.
        View view = inflater.inflate(R.layout.work_operate, this);

        operate1Layout = (ViewGroup) view.findViewById(R.id.work_operate1_layout);
        operate2Layout = (ViewGroup) view.findViewById(R.id.work_operate2_layout);
        operate3Layout = (ViewGroup) view.findViewById(R.id.work_operate3_layout);
        operate4Layout = (ViewGroup) view.findViewById(R.id.work_operate4_layout);

        button1 = (GImageButton) view.findViewById(R.id.work_btn1);
        button2 = (GImageButton) view.findViewById(R.id.work_btn2);
        button3 = (GImageButton) view.findViewById(R.id.work_btn3);
        button4 = (GImageButton) view.findViewById(R.id.work_btn4);
        // These assignments must follow the button lookups above; otherwise the second names would
        // stay null.
        firstButton = button1;
        secondButton = button2;
        thirdButton = button3;

        text1Layout = (ViewGroup) view.findViewById(R.id.work_text1_layout);
        text2Layout = (ViewGroup) view.findViewById(R.id.work_text2_layout);
        text3Layout = (ViewGroup) view.findViewById(R.id.work_text3_layout);
        text4Layout = (ViewGroup) view.findViewById(R.id.work_text4_layout);

        text1 = (TextView) view.findViewById(R.id.work_text1);
        text2 = (TextView) view.findViewById(R.id.work_text2);
        text3 = (TextView) view.findViewById(R.id.work_text3);
        text4 = (TextView) view.findViewById(R.id.work_text4);
    }
}
