/*
 * Fragment-based version of BaseActivity that forwards its lifecycle to an ActivityDelegate. Here
 * both the title bar and slide-to-close come from overridable hooks. Back and the left title
 * button both lead to finish, and the title bar is set up after each setContentView.
 */
package com.eldanex.modules.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageButton;

import com.eldanex.modules.util.ToastUtil;

public abstract class BaseFragmentActivity extends FragmentActivity {

    private ActivityDelegate delegate;

    /**
     * Read once in onCreate; return false for no custom title bar, which makes setTitle and
     * showRightButton do nothing.
     */
    protected boolean hasTitleBar() {
        return true;
    }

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
        // Runs after super.finish so the delegate's exit transition replaces the default one.
        delegate.onFinish();
    }

    @Override
    public void onBackPressed() {
        // Routes back through onLeftBtnClick so both exits share one override point.
        onLeftBtnClick(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hooks are called here, so their values are fixed for the activity's lifetime.
        delegate = new ActivityDelegate(this, hasTitleBar(), isSlideEnabled());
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
        // Cancels any toast still showing when the activity leaves the foreground.
        ToastUtil.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        delegate.onResume();
    }

    public void onRightBtnClick(View view) {
        // Placeholder action that only shows a toast; subclasses override it.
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
        // Title views are looked up only after the content and custom title exist.
        delegate.setupTitleBar();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        delegate.setupTitleBar();
    }

    @Override
    public void setTitle(int titleId) {
        // Only the custom title view is updated; the window's own title is not set.
        delegate.setTitle(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        delegate.setTitle(title);
    }

}
