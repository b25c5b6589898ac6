/*
 * Runs the settings screen. onCreate picks between the cache size label and the web game button by
 * login state, measures the cache on a background thread, registers SettingsUserListener and
 * creates the SettingsRequest. click sends each button to another activity, the market, a web page
 * or a clear-cache confirm dialog. showClearCacheDialog shows a progress dialog and runs
 * ClearCacheTask on a new thread. computeCacheSize is a static helper that the background tasks
 * can call with the activity.
 */
package com.eldanex.guachat.ui.personal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.net.request.SettingsRequest;
import com.eldanex.guachat.util.StorageDirs;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.util.WebPackManager;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.PrefsUtils;
import com.eldanex.modules.widget.DialogBuilder;
import android.app.ProgressDialog;

import java.io.File;

public class SystemSettingActivity extends PersonBaseActivity {
    private TextView newVersionDot;
    Button clearCacheButton;
    TextView cacheSizeView;
    Button webGameButton;
    File cacheDir;
    SettingsUserListener userListener;
    ProgressDialog progressDialog;

    // Size of the cached image files plus the local database.
    static long computeCacheSize(SystemSettingActivity activity) {
        // Only the direct entries of the image directory are summed; subdirectories are not
        // walked.
        File[] files = activity.cacheDir.listFiles();
        long size = 0L;
        for (File file : files) {
            if (file != null) {
                size += file.length();
            }
        }
        // length() is 0 for a file that does not exist, so a missing database adds nothing.
        File databaseFile = activity.getDatabasePath("guagua");
        return databaseFile != null ? size + databaseFile.length() : size;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_view);
        setTitle(R.string.tab_setting);
        clearCacheButton = (Button)findViewById(R.id.btn_clear_cache);
        newVersionDot = (TextView)findViewById(R.id.new_version_dot);
        cacheSizeView = (TextView)findViewById(R.id.cache_size);
        webGameButton = (Button)findViewById(R.id.btn_web_game);

        // When logged in, the cache size label is hidden and the web game button is shown;
        // otherwise the label shows no_cache.
        if (UserSession.isLoggedIn()) {
            hideView(cacheSizeView);
            showView(webGameButton);
        } else {
            cacheSizeView.setText(getResString(R.string.no_cache));
        }
        cacheDir = StorageDirs.getImageDir();
        // Disk access for the size runs off the calling thread.
        new Thread(new CacheSizeTask(this)).start();
        userListener = new SettingsUserListener(this);
        LoginStateManager loginStateManager = LoginStateManager.getInstance();
        loginStateManager.getLoginInfo().registerListener(userListener);
        infoProvider = new SettingsRequest(toString());
    }

    @Override
    public void click(View v) {
        switch (v.getId()) {
        case R.id.btn_message_show:
            startActivity(new Intent(this, PushMessageSettingActivity.class));

            break;
        case R.id.btn_guide:
            startActivity(new Intent(this, FeedBackActivity.class));
            break;

        case R.id.btn_about:
            // The version tip is marked read and the dot hidden only if the dot is currently
            // visible.
            if (newVersionDot.getVisibility() == View.VISIBLE) {
                PrefsUtils.setTipRead(this, "new_version_tip", getClass().getSimpleName(), 1);
                hideView(newVersionDot);
            }
            startActivity(new Intent(this, AboutActivity.class));
            break;

        case R.id.btn_check_update:
            try {
                // When no app can handle the market URI, startActivity throws
                // ActivityNotFoundException and a toast is shown instead.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
                goMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(goMarket);

            } catch (ActivityNotFoundException e) {
                showToast(getString(R.string.error_no_market));
            }
            break;
        case R.id.btn_clear_cache:
            DialogBuilder builder = new DialogBuilder(this);
            builder.setMessage(getResources().getString(R.string.clear_cache_tip))
                    .setPositiveButton(getResources().getString(R.string.OK), new ClearCacheClickListener(this))
                    .setNegativeButton(getResources().getString(R.string.cancel), null).create().show();
            break;
        case R.id.btn_cause:
            // The bundled cause.html asset is opened through the app's own view-web scheme.
            Intent intent1 = new Intent("android.intent.action.VIEW", Uri.parse("guagua://com.eldanex.action_viewweb"
                    + "/file:///android_asset/webhtml/cause.html"));
            startActivity(intent1);
            break;
        case R.id.btn_web_game:
            // This button is only shown when logged in; the game is the web pack's entry page.
            String webGameUrl = WebPackManager.getWebUrl();
            Intent intentSource = new Intent();
            intentSource.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse("guagua://com.eldanex.action_viewweb/" + webGameUrl);
            intentSource.setData(content_url);
            startActivity(intentSource);
            break;
        default:
            break;
        }
    }
    
    final void showClearCacheDialog() {
        DialogBuilder builder = new DialogBuilder(this);
        // The progress dialog is built before the thread starts, so it already exists when
        // ClearCacheTask runs.
        progressDialog = builder.setMessage(getResString(R.string.dialog_clear_cache)).buildProgress();
        new Thread(new ClearCacheTask(this)).start();
    }
    
    protected final void delayedCheck() {
        // A new Handler on the calling thread's looper runs DelayedAction after 300 ms.
        new Handler().postDelayed(new DelayedAction(this), 300);
    }
    
    SettingsRequest infoProvider;
    /**
     * Not assigned by the methods shown here; computeCacheSize returns its sum rather than storing
     * it.
     */
    long cacheSize;
}
