/*
 * Shows two lists, users and apps. Each is a MyListView inside a PullDownView, held in a
 * ViewFlipper and switched by a RadioGroup. All four list and pull widgets share one
 * SquareUpdateHandler. One SearchRequest reports back through SquareHttpListener. The click
 * handler, the update handler and the HTTP handler each receive the activity and can use its
 * package-visible fields and public paging counters. Selecting a tab whose list is empty disables
 * the tab group and starts a refresh. This class never re-enables tabGroup itself.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.eldanex.guachat.R;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.adapter.SquareAppAdapter;
import com.eldanex.guachat.adapter.SquareUserAdapter;
import com.eldanex.guachat.bean.SquareApp;
import com.eldanex.guachat.bean.SquareUser;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.request.SearchRequest;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 
 * SquareActivity 广场页，展示网友信息和精彩应用
 *
 */
public class SquareActivity extends BaseActivity implements
		OnCheckedChangeListener {

    private TitleView titleView;

  private ViewFlipper flipper;
  PullDownView userPullDown, appPullDown;
  MyListView userList, appList;
  TextView keywordView;
  private ImageButton searchButton;
  RadioGroup tabGroup;

  SquareUserAdapter userAdapter;
  SquareAppAdapter appAdapter;

    SearchRequest searchRequest;

  /**
   * These lists start empty. While a list is empty, switching to its tab triggers a load.
   */
  ArrayList<SquareUser> userItems = new ArrayList<SquareUser>();
  ArrayList<SquareApp> appItems = new ArrayList<SquareApp>();
  /**
   * Uses a month-day hour:minute pattern with a 24-hour clock.
   */
  SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm",
			Locale.getDefault());

  private OnClickListener clickListener = new SquareClickListener(this);
  /**
   * Paging starts at page 0 with 10 items per page. Both fields are public, so code outside this
   * class can change them.
   */
  public int currentPage = 0;
  public int pageSize = 10;


  /**
   * One handler serves both tabs. The onRefresh calls here pass no arguments.
   */
  private PullUpdateListener updateHandler = new SquareUpdateHandler(this);

     private HttpListener httpListener = new SquareHttpListener(this);

	private void showFirstTab() {
        flipper.setDisplayedChild(0);
        // Flipper child 0 is the user list and child 1 is the app list.
        if (userItems == null || userItems.size() == 0) {
            tabGroup.setEnabled(false);
            // The pull-down view's refresh begins before the handler is asked to load.
            userPullDown.beginRefresh();
            updateHandler.onRefresh();
        }
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// radio_button0 shows users (child 0) and radio_button1 shows apps (child 1). Any other id
		// does nothing.
		switch (checkedId) {
		case R.id.radio_button0:
			showFirstTab();
            break;
        case R.id.radio_button1:
            flipper.setDisplayedChild(1);
            if (appItems == null || appItems.size() == 0) {
                tabGroup.setEnabled(false);
                appPullDown.beginRefresh();
                updateHandler.onRefresh();
            }
            break;
        default:
			break;
		}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_square);

      this.titleView = (TitleView) this.findViewById(R.id.title);
      this.keywordView = (TextView) this.findViewById(R.id.keyword);
      this.searchButton = (ImageButton) this.findViewById(R.id.btn_search);

      this.flipper = (ViewFlipper) this.findViewById(R.id.listFlipper);
      this.userPullDown = (PullDownView) this.findViewById(R.id.userPullDownView);
      this.appPullDown = (PullDownView) this.findViewById(R.id.appPullDownView);
      this.userList = (MyListView) this.findViewById(R.id.userListView);
      this.appList = (MyListView) this.findViewById(R.id.appListView);
      this.tabGroup = (RadioGroup) this.findViewById(R.id.square_choicegroup);

        this.searchButton.setOnClickListener(clickListener);
      this.tabGroup.setOnCheckedChangeListener(this);

        // When the group is hidden, only the user tab that showFirstTab opens can be reached from
        // this screen.
        if (AppConfig.getInstance().isTabHidden()) {
          tabGroup.setVisibility(View.GONE);
        }



        this.titleView.setupTitle(R.string.square, -1,
                R.drawable.btn_advanced_search_selector, View.GONE, View.VISIBLE);


        this.titleView.rightButton.setOnClickListener(clickListener);
      // The request is tagged with this instance's toString(), which by default includes an
      // identity hash.
      this.searchRequest = new SearchRequest(SquareActivity.this.toString());

        this.searchRequest.setHttpListener(httpListener);
      this.userList.setUpdateHandle(updateHandler);
      this.appList.setUpdateHandle(updateHandler);
      this.userPullDown.setUpdateHandle(updateHandler);
      this.appPullDown.setUpdateHandle(updateHandler);
		// This runs last because it may call updateHandler.onRefresh right away. It sets the
		// flipper directly rather than through onCheckedChanged.
		showFirstTab();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is not passed to super, as in SingASongActivity, so this activity does not
            // finish on its own.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
