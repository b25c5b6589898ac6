/*
 * Base activity that forwards each lifecycle callback to an ActivityDelegate with the title bar
 * always on. It routes the back key and the left title button through onLeftBtnClick, and sets up
 * the title bar after each setContentView. Toasts are shown only while the activity is started and
 * are cancelled on pause.
 */
package com.eldanex.modules.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.eldanex.modules.util.ToastUtil;

public abstract class BaseActivity extends Activity {

    private ActivityDelegate delegate;

    /**
     * Toasts are dropped unless the activity is between onStart and onStop.
     */
    protected void showToast(int res) {
        if (delegate.isStarted()) {
            ToastUtil.show(this, res);
        }
    }

    public void showMessage(String message) {
        if (delegate.isStarted()) {
            ToastUtil.show(this, message);
        }
    }

    /**
     * Subclasses override this to return false and turn off slide-to-close; it is read once, in
     * onCreate.
     */
    protected boolean isSlideEnabled() {
        return true;
    }

    protected final ImageButton showRightButton(int resId) {
        return delegate.showRightButton(resId);
    }

    protected final void hideLeftButton() {
        delegate.hideLeftButton();
    }

    @Override
    public void finish() {
        super.finish();
        // The delegate runs after super.finish so its exit transition overrides the default one.
        delegate.onFinish();
    }

    @Override
    public void onBackPressed() {
        // Back and the left title button share one path, so a subclass overrides only
        // onLeftBtnClick.
        onLeftBtnClick(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before any other callback or setContentView, since all of them
        // use it.
        delegate = new ActivityDelegate(this, true, isSlideEnabled());
        delegate.onCreate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    public void onLeftBtnClick(View view) {
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ToastUtil.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    public void onRightBtnClick(View view) {
        // Default right-button action only shows a placeholder toast; subclasses override it.
        ToastUtil.show(this, "right");
    }

    @Override
    protected void onStart() {
        super.onStart();
        delegate.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        delegate.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The title views exist only once content is set, so the title bar is set up after super.
        delegate.setupTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        delegate.setupTitleBar();
    }

    @Override
    public void setTitle(int titleId) {
        // super.setTitle is not called; only the custom title view is changed, and nothing is
        // shown without a title bar.
        delegate.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        delegate.setTitle(title);
    }

}
