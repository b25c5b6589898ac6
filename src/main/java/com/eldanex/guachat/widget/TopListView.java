/*
 * Inflates the top_listview layout into itself and exposes its list and its PullDownView as public
 * fields; headerViews starts empty and is not filled here, so callers keep it.
 */
package com.eldanex.guachat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;

import java.util.ArrayList;

public class TopListView extends LinearLayout {

    public MyListView listView;
    public PullDownView pullDownView;
    public ArrayList<View> headerViews = new ArrayList<View>();

    public TopListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TopListView(Context context) {
        super(context);
        initViews();
    }
    
    private void initViews() {
    	Context context = getContext();
        LayoutInflater.from(context).inflate(R.layout.top_listview, this);
        listView = (MyListView)findViewById(R.id.listView_layout);
        pullDownView = (PullDownView)findViewById(R.id.pullDownView);
    }
}
