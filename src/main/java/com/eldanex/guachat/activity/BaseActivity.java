/*
 * Base for the app's activities. It adds toasts that show only while the activity is started, a
 * single reusable toast, optional per-class integer flags in SharedPreferences, and cancellation
 * of tagged HTTP requests on finish. onCreate and onDestroy keep the activity in ActivityStack,
 * and onStart and onStop toggle the started flag that gates the toasts.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Toast;

import com.eldanex.guachat.util.AppUtils;
import com.eldanex.modules.app.ActivityStack;
import com.eldanex.modules.core.http.HttpManager;

public abstract class BaseActivity extends Activity {
    
    private SharedPreferences preferences;
    
    /**
     * Set true in onStart() and false in onStop(), so the show* toast helpers stay silent while
     * the activity is not visible.
     */
    protected boolean started = false;
    
    public final void showToastById(int resId) {
        if (started) {
            Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
        }
    }
    
    public final void showToast(CharSequence text) {
        if (started && text != null && !AppUtils.isEmpty(text.toString())) {
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }
    
    private Toast toast;

    /**
     * Reuses one Toast, so quick successive messages replace the shown text instead of queueing.
     * The started flag is not checked here, unlike the other helpers.
     */
    public void showMessage(final String message) {
        if (!AppUtils.isEmpty(message)) {
            if (null == toast) {
                toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }
    
    /**
     * Does nothing unless shouldUsePrefs() returned true in onCreate. The flag is stored as 1 and
     * written with a synchronous commit().
     */
    protected final void markPrefFlag(String key) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(key, 1);
            editor.commit();
        }
    }
    
    /**
     * Returns 0 both for a key that was never marked and when preferences are disabled, so the two
     * cases look the same.
     */
    protected final int getPrefFlag(String key) {
        int flag = 0;
        if (preferences != null) {
            flag = preferences.getInt(key, 0);
        }
        return flag;
    }
    
    protected void cancelToast(){
        if (toast!=null) {
            toast.cancel();
        }
    }
    
    protected final void removePref(String key) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.remove(key);
            editor.commit();
        }
    }
    
    /**
     * 返回true表示将会取得以类名命名的preferences
     */
    protected boolean shouldUsePrefs() {
        return false;
    }
    
    @Override
	public void finish() {
    	// Pending requests are tagged with the activity's toString(), so cancelling by that tag
    	// stops callbacks from reaching a finishing activity.
    	HttpManager.getInstance().cancelRequests(toString());
		super.finish();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.addActivity(this);
        // A subclass opts in by overriding shouldUsePrefs(). The file is then named after the
        // concrete class, so each activity type has its own flags.
        if (shouldUsePrefs()) {
            preferences = getSharedPreferences(getClass().getName(), MODE_PRIVATE);
        }
    }
    
    @Override
    protected void onDestroy() {
        cancelToast();
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the activity and consumes it. Held-key repeats
        // and other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        started = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        started = false;
    }

    
}
