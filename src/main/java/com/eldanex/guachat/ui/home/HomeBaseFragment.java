package com.eldanex.guachat.ui.home;

import android.os.IInterface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.util.ToastUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

/**
 * Base of the home pages. A list pulled down reloads its first page (reload, by default
 * loadFirstPage), pulled up loads the next one (loadMore, by default loadNextPage); a page
 * overrides whichever pair it uses. Data listeners go on the LoginStateManager bus.
 */
public class HomeBaseFragment extends Fragment implements View.OnClickListener, OnRefreshListener2<ListView> {

	/** Reloads the page as if pulled down. */
	public void refresh() {
	}

	public void autoRefresh() {
	}

	public void reload() {
		loadFirstPage();
	}

	public void loadMore() {
		loadNextPage();
	}

	public void loadFirstPage() {
	}

	public void loadNextPage() {
	}

	public void addDataListener(IInterface listener) {
		LoginStateManager.getInstance().getDispatcher().register(listener);
	}

	public void removeDataListener(IInterface listener) {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
	}

	public void registerListener(IInterface listener) {
		addDataListener(listener);
	}

	public void unregisterListener(IInterface listener) {
		removeDataListener(listener);
	}

	public void showError(String message) {
		showToast(message);
	}

	public void showToast(String message) {
		if (getActivity() != null) {
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		reload();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadMore();
	}
}
