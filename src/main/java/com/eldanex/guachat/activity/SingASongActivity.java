/*
 * Hosts a screen that shows one fragment at a time in R.id.fragment_layout, under a tab bar and a
 * badge that counts new downloads. onCreate connects the tabs to SingTabListener, registers a
 * receiver for the new-download action and publishes this instance in ActivityRegistry. It then
 * picks the first fragment from MainTabActivity.isOffline. switchFragment records the shown
 * fragment so that onResume can forward resume to it and onDestroy can remove it. onDestroy undoes
 * each registration that onCreate made.
 */
package com.eldanex.guachat.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.ActivityRegistry;
import com.eldanex.guachat.widget.GTopTabBar;

public class SingASongActivity extends FragmentActivity {
    private GTopTabBar tabBar;

    public FragmentManager fragmentManager;
    /**
     * Fragments are created lazily. onCreate fills only slot 0 when online or slot 2 when offline.
     */
    Fragment[] fragments = new Fragment[4];
    /**
     * Both branches of onCreate set this, so onDestroy has a fragment to remove.
     */
    private Fragment currentFragment;

    private Button newDownloadButton;

    private BroadcastReceiver downloadReceiver = new NewDownloadNoticeReceiver(this);

    /**
     * 更新新下载数量提示
     * 
     */
    final void updateDownloadNotice() {
        // The count is read fresh from the application on each call. For example, 3 shows the
        // badge with the text "3", while 0 hides it with GONE so it takes no layout space.
        int count = GuaGuaApplication.getInstance().getNewDownloadCount();
        if (count > 0) {
            newDownloadButton.setVisibility(View.VISIBLE);
            newDownloadButton.setText(String.valueOf(count));
        } else {
            newDownloadButton.setVisibility(View.GONE);
        }
    }

    final void switchFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // This is recorded before commit. The transaction runs later, but onResume and onDestroy
        // already act on the fragment just requested.
        currentFragment = fragment;
        transaction.replace(R.id.fragment_layout, fragment);
        transaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sing_a_song);

        tabBar = (GTopTabBar) findViewById(R.id.top_tab_bar_of_sing);
        newDownloadButton = (Button) findViewById(R.id.notice_new_download);
        String[] tabs = getResources().getStringArray(R.array.sing_a_song_tabs);

        tabBar.setTabs(tabs, new SingTabListener(this));

        // This is a global reference to the current instance. onDestroy clears it only if no newer
        // instance has replaced it.
        ActivityRegistry.singASongActivity = this;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.eldanex.chat.action.NEW_DOWNLOAD_NOTICE");
        // This registration is paired with unregisterReceiver in onDestroy.
        registerReceiver(downloadReceiver, intentFilter);

        // This must be assigned before either switchFragment call below, because that method uses
        // it.
        fragmentManager = getSupportFragmentManager();

        if (MainTabActivity.isOffline) {
            if (fragments[2] == null) {
                fragments[2] = new SelectedMusicFragment();
            }
            switchFragment(fragments[2]);
            tabBar.showOfflineTab();
            Toast.makeText(this, R.string.no_net_to_sing_a_song, Toast.LENGTH_LONG).show();
        } else {
            if (fragments[0] == null) {
                fragments[0] = new AccompanyDownloadFragment();
            }
            switchFragment(fragments[0]);
        }
    }

    @Override
    protected void onDestroy() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.remove(currentFragment);
        // Removal happens during teardown, when state may already be saved. A plain commit could
        // throw IllegalStateException then.
        transaction.commitAllowingStateLoss();

        unregisterReceiver(downloadReceiver);
        if (ActivityRegistry.singASongActivity == this) {
            ActivityRegistry.singASongActivity = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back never reaches super here, so this activity does not finish itself. Returning
            // false reports the key as unhandled.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateDownloadNotice();
        if (currentFragment != null) {
            // The fragment's onResume is invoked directly, in addition to the fragment's own
            // lifecycle.
            currentFragment.onResume();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Launches go through getParent(), so this activity only works when it is embedded in a
        // parent activity.
        getParent().startActivityForResult(intent, requestCode);
    }

}
