package com.eldanex.guachat.ui.personal;

import android.app.Dialog;
import android.os.IInterface;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.modules.app.BaseFragmentActivity;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.ToastUtil;
import com.eldanex.modules.widget.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Base of the "Me" pages: the title bar of BaseFragmentActivity, buttons that call click(View)
 * from their layout's android:onClick, one progress dialog, listeners on the LoginStateManager bus,
 * and the pull-to-refresh pages' loadFirstPage/loadNextPage.
 */
public abstract class PersonBaseActivity extends BaseFragmentActivity {

	private String progressMessage;
	private Dialog progressDialog;
	private int rightButtonImage;

	/** The click of a button that names it in its layout (android:onClick="click"). */
	public void click(View v) {
	}

	/** Only a page that says so closes by sliding. */
	protected boolean allowSwipeBack() {
		return false;
	}

	@Override
	protected boolean isSlideEnabled() {
		return allowSwipeBack();
	}

	/** A page without the title bar's back button says so. */
	protected boolean showBackButton() {
		return true;
	}

	/** A page that leaves only its own way (not back to the one before) says so. */
	protected boolean isNavigationEnabled() {
		return true;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		if (!showBackButton() || !isNavigationEnabled()) {
			hideLeftButton();
		}
	}

	/** Binds the page's views after setContentView; the pages with views to bind override it. */
	protected void initViews() {
	}

	/** Counts the event (its id) in the statistics. */
	public void logEvent(String eventId) {
		UmengStats.onEvent(this, eventId);
	}

	public void loadFirstPage() {
	}

	public void loadNextPage() {
	}

	/** Pulled down: reloads the first page (OnRefreshListener2 of the pages that list). */
	@SuppressWarnings("rawtypes")
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		loadFirstPage();
	}

	/** Pulled up at the end: loads the next page. */
	@SuppressWarnings("rawtypes")
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		loadNextPage();
	}

	public void setProgressMessage(int resId) {
		progressMessage = getString(resId);
	}

	public void setLoadingMessage(int resId) {
		setProgressMessage(resId);
	}

	/** Shows the progress dialog with the message set last (else "loading"). */
	public void showProgressDialog(boolean cancelable) {
		dismissProgressDialog();
		progressDialog = new DialogBuilder(this)
				.setMessage(progressMessage != null ? progressMessage : getString(R.string.text_loading)).showProgress();
		progressDialog.setCancelable(cancelable);
	}

	public void showLoading(boolean cancelable) {
		showProgressDialog(cancelable);
	}

	public void showLoadingDialog(boolean cancelable) {
		showProgressDialog(cancelable);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void registerListener(IInterface listener) {
		LoginStateManager.getInstance().getDispatcher().register(listener);
	}

	public void unregisterListener(IInterface listener) {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
	}

	public void addListener(IInterface listener) {
		registerListener(listener);
	}

	public void removeListener(IInterface listener) {
		unregisterListener(listener);
	}

	public void registerCallback(IInterface callback) {
		registerListener(callback);
	}

	public void unregisterCallback(IInterface callback) {
		unregisterListener(callback);
	}

	public void showToast(int resId) {
		ToastUtil.show(this, resId);
	}

	public void showToast(String text) {
		ToastUtil.show(this, text);
	}

	public void showToastById(int resId) {
		showToast(resId);
	}

	public void showMessage(String text) {
		showToast(text);
	}

	public String getResString(int resId) {
		return getString(resId);
	}

	public void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void hideView(View view) {
		view.setVisibility(View.GONE);
	}

	/** Marks a folding header open. */
	public void showExpandedState(View view) {
		view.setSelected(true);
	}

	public void showCollapsedState(View view) {
		view.setSelected(false);
	}

	/** Shows the title bar's right button with the image; its click is onRightBtnClick. */
	public void setRightButton(int resId) {
		showRightButton(resId);
	}

	/** The image that showRightButton() puts on the right button. */
	public void setRightButtonImage(int resId) {
		rightButtonImage = resId;
	}

	public void showRightButton() {
		showRightButton(rightButtonImage);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
	}
}
