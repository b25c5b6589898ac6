/*
 * Shows a singer list with a side index bar, under a title bar that has a back button. onCreate
 * binds the views and hands this activity to SingerLoadTask. The package-visible fields adapter,
 * songLoader and letterHint are not assigned in this class. onDestroy releases them.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.SingerListAdapter;
import com.eldanex.guachat.data.SingerLoader;
import com.eldanex.guachat.widget.SideBar;
import com.eldanex.guachat.widget.SosUniversalListView;
import com.eldanex.guachat.widget.TitleView;

public class SingerListActivity extends BaseActivity {
    private TitleView titleView;
    SosUniversalListView listView;
    SingerListAdapter adapter;
    SingerLoader songLoader;
    SideBar sideBar;
    TextView letterHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_singer_list);

        titleView = (TitleView) findViewById(R.id.title);
        listView = (SosUniversalListView) findViewById(android.R.id.list);
        sideBar = (SideBar) findViewById(R.id.sideBar);

        // The back icon sits on the left. Passing -1 and View.GONE leaves the right button unused.
        titleView.setupTitle(R.string.singer_list, R.drawable.btn_back_selector,
                -1, View.VISIBLE, View.GONE);

        titleView.leftButton.setOnClickListener(new SingerListBackListener(this));

        SingerLoadTask asyncTask = new SingerLoadTask(this);
        // The task receives this activity and can reach its package-visible fields.
        asyncTask.execute();
    }

    @Override
    protected void onDestroy() {
        // letterHint lives in the WindowManager rather than in this layout, so it is removed
        // explicitly before the activity goes away.
        if (letterHint != null) {
            WindowManager manager = getWindowManager();
            manager.removeView(letterHint);
        }
        adapter.release();
        // songLoader may still be null if loading never created it.
        if (songLoader != null) {
            songLoader.close();
        }
        super.onDestroy();
    }
}
