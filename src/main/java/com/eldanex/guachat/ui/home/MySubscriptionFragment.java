/*
 * Shows a logged-in user's anchors in a pull-to-refresh list of rows of three, switching between a
 * paged anchor request and a recommend request according to mode. showAnchors replaces the rows
 * with a given list and shows them through anchorAdapter, with a footer holding a refresh-another
 * button. appendItems gathers pages into allItems, regroups them and shows them through
 * recommendAdapter without that footer, advancing page until totalPage. refreshIfDue throttles
 * reloads and resets the list, and an AuthReceiver listens for login and logout broadcasts. When
 * logged out, the login button opens LoginActivity and no data is requested.
 */
package com.eldanex.guachat.ui.home;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AnchorFooterAdapter;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.guachat.model.Category;
import com.eldanex.guachat.model.Pager;
import com.eldanex.guachat.net.request.ListDataLoader;
import com.eldanex.guachat.ui.personal.LoginActivity;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.guachat.widget.GPullToRefreshListView;
import com.eldanex.guachat.widget.MySubscriptionView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class MySubscriptionFragment extends HomeBaseFragment implements OnRefreshListener2<ListView>{
	
	MySubscriptionView subscriptionView;
	/**刷新view**/
	GPullToRefreshListView refreshView;
	/**
	 * Both adapters are built over the same groupedItems list, so refilling it changes whichever
	 * adapter is currently set on the list.
	 */
	AnchorFooterAdapter anchorAdapter;
	AnchorFooterAdapter recommendAdapter;
	/**列表模式, 主播or推荐主播**/
	ListMode mode;
	/**列表分页 加载更多**/
	int page = 1;
	/**列表数据源**/
	List<List<AnchorItem>> groupedItems = new ArrayList<List<AnchorItem>>();
	/**我的主播数据源**/
	List<AnchorItem> allItems = new ArrayList<AnchorItem>(); 
	/**分页加载工具*/
	ListDataLoader dataLoader;
	/**
	 * pagerKey and startPage come from the Pager argument in onCreateView and are sent with every
	 * paged request.
	 */
	private String pagerKey;
	private int startPage;
	/**刷新加载回调函数**/
	private SubscriptionListener listener;
	/**上次刷新的时刻**/
	long lastRefreshTime;
	/**刷新标识*/
	boolean refreshing = false;
	/**换一批footview**/
	View footerView;
	/**登录广播**/
	AuthReceiver authReceiver;
	
	/**
	 * Requests the current page; appendItems advances page after each result.
	 */
	final int loadPage() {
		return dataLoader.request(page, startPage, pagerKey);
	}
	
	@Override
	public final void autoRefresh() {
		// Refresh is triggered only for a logged-in user.
		if( UserSession.isLoggedIn()) {
		subscriptionView.getRefreshListView().setRefreshing();
		}
	}

	@Override
	public final void loadFirstPage() {
		// A null mode defaults to anchor, so the first load is the paged request.
		if( mode == null ) {
			this.mode = ListMode.anchor;
		}
		if( mode == ListMode.anchor ) {
			this.page = 1 ;
			loadPage();
		} else {
			dataLoader.requestRecommend();
		}
	}
	@Override
	public final void loadNextPage() {
		if( mode == ListMode.anchor ) {
			loadPage();
		} else {
			dataLoader.requestRecommend();
		}
	}
	/**
	 * 重新加载数据
	 */
	public final void reloadFirstPage() {
    	// Unlike loadFirstPage, this does nothing in recommend mode.
    	if( mode == ListMode.anchor ) {
    		page = 1;
    		loadPage();
	    }
	}
	/**
	 * 距上次刷新超过1.5秒才重新加载
	 */
	public final void refreshIfDue() {
		// Throttle: with lastRefreshTime at 0 the first call always passes; after one at 10000 ms,
		// a call at 11200 ms gives 1200, not over 1500, and is ignored, while one at 11600 ms
		// proceeds. The time is stored even when the user is logged out.
		boolean due = System.currentTimeMillis() - lastRefreshTime > 1500;
		if (due) {
			lastRefreshTime = System.currentTimeMillis();
			if (UserSession.isLoggedIn()) {
				GPullToRefreshListView listView = subscriptionView.getRefreshListView();
				// A refresh that is both flagged here and running in the list widget is left to
				// finish.
				if (refreshing && listView.isRefreshing()) {
					return;
				}
				refreshing = true;
				// In-flight requests under this fragment's loader key are cancelled before the
				// data is cleared, which keeps them out of the list being reset.
				ListDataLoader.cancelRequests(toString() + pagerKey);
				subscriptionView.hideErrorView();
				groupedItems.clear();
				if (mode == ListMode.recommend) {
					mode = ListMode.anchor;
					// Leaving recommend mode removes the footer; this code treats a footer count
					// of two or more as footerView being attached.
					if (listView.getRefreshableView().getFooterViewsCount() >= 2 && footerView != null) {
						((ListView) listView.getRefreshableView()).removeFooterView(footerView);
					}
					if (anchorAdapter != null) {
						anchorAdapter.notifyDataSetChanged();
					}
				} else {
					if (recommendAdapter != null) {
						recommendAdapter.notifyDataSetChanged();
					}
				}
				// Rows were cleared and the adapter notified above, so the list is empty while the
				// new refresh runs.
				listView.setRefreshing();
			}
		}
	}

	public static MySubscriptionFragment newInstance(Pager pager ,Category cate) {
		
		MySubscriptionFragment f = new MySubscriptionFragment();
		Bundle b = new Bundle();
		b.putSerializable("cate", cate);
		b.putSerializable("pager",pager) ;
		f.setArguments(b);
		return f;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_refresh_another:
			// Taps are ignored while refreshing is set, so a pending recommend request is not
			// repeated.
			if( !refreshing ) {
				refreshing = true;
				dataLoader.requestRecommend();
			}
			break;
		case R.id.btn_login_or_rigster:
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			break;
			
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	subscriptionView = new MySubscriptionView(getActivity());
		MySubscriptionView root = subscriptionView;
		Pager pager = (Pager) getArguments().getSerializable("pager");
		pagerKey = pager.key;
		startPage = pager.type;
		// listener and authReceiver are created only when null, so a second onCreateView reuses
		// them instead of registering them again.
		if (listener == null) {
			listener = new SubscriptionListener(this);
			registerListener(listener);
		}
		
        dataLoader = new ListDataLoader(toString() + pagerKey);
        //create broadcast receiver 
		if (authReceiver == null) {
			authReceiver = new AuthReceiver(this);
	        IntentFilter filter = new IntentFilter();
	        filter.addAction("com.eldanex.action.LOGOUTSECCESS");
	        filter.addAction("com.eldanex.action.LOGINSECCESS");
	        getActivity().registerReceiver(authReceiver, filter);
		}
        
        // A logged-out user only gets the login button wired to onClick; the first page is
        // requested only when logged in.
        if(!UserSession.isLoggedIn()) {
        	subscriptionView.getLoginButton().setOnClickListener(this);
        } else {
        	loadPage();
        }
        return root;
        
    }
    
   public final void showAnchors(List<AnchorItem> anchorItems) {

    	refreshView = subscriptionView.getRefreshListView();
        refreshView.a(true);
    	// Rows are replaced, not appended, each time anchors are shown.
    	groupedItems.clear();
    	List<List<AnchorItem>> newItems = groupItems(anchorItems);
    	groupedItems.addAll(newItems);
    	if(anchorAdapter == null) {
    		anchorAdapter = new AnchorFooterAdapter(this, groupedItems, com.nostra13.universalimageloader.core.ImageLoader.getInstance());
    	} 
    	refreshView.setOnRefreshListener(this);
    	// The footer is inflated and added only when at most one footer is present, so repeated
    	// calls do not stack copies.
    	if(refreshView.getRefreshableView().getFooterViewsCount() <= 1) {
            footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_subscript_footerview, null);
            footerView.findViewById(R.id.btn_refresh_another).setOnClickListener(this);
    		((ListView) refreshView.getRefreshableView()).addFooterView(footerView);
    	}     	
    	ListAdapter adapter = (( ListView ) refreshView.getRefreshableView()).getAdapter() ;
    	// If anchorAdapter is already the list's adapter a notify is enough; otherwise it is set
    	// on the list.
    	if (adapter != null && adapter == anchorAdapter) {
    		anchorAdapter.notifyDataSetChanged();
    	} else {
    		if( refreshView != null ) {
    			refreshView.setAdapter(anchorAdapter);
    		}
    	}
    }
    public final void appendItems(List<AnchorItem> newItems, int totalPage) {

    	// Page 1 starts a fresh set; later pages add to allItems, and the whole set is regrouped
    	// each time.
    	if( page == 1 ) {
    		allItems.clear();
    	}
		refreshView = subscriptionView.getRefreshListView();
		allItems.addAll(newItems);
    	if(refreshView.getRefreshableView().getFooterViewsCount() >= 2 && footerView != null) {
    		((ListView) refreshView.getRefreshableView()).removeFooterView(footerView);
    	}
    	groupedItems.clear();
    	List<List<AnchorItem>> listItems = groupItems(allItems);
    	groupedItems.addAll(listItems);
    	if(recommendAdapter == null) {
    		recommendAdapter = new AnchorFooterAdapter(this, groupedItems, com.nostra13.universalimageloader.core.ImageLoader.getInstance());
    	} 
     	ListAdapter adapter = (( ListView ) refreshView.getRefreshableView()).getAdapter() ;
    	if (adapter != null && adapter == recommendAdapter) {
    		recommendAdapter.notifyDataSetChanged();
    	} else {
    		if( refreshView != null ) {
    			refreshView.setAdapter(recommendAdapter);
    		}
    	}
    	refreshView.setOnRefreshListener(this);
    	// At the last page, page is left as is; otherwise it grows by one, so with totalPage 3 and
    	// page 1, the next loadPage asks for page 2.
    	if( page >= totalPage ) {
    		refreshView.a(true);
    	} else {
    		refreshView.a(false);
    		page++;
    	}
    }
   /**
    * Ends the running refresh and shows the error view along with the toast.
    */
   public final void showErrorMessage(String msg) {
	   showToast(msg);
	   GPullToRefreshListView listView = subscriptionView.getRefreshListView();
	   listView.onRefreshComplete();
	   listView.a(true);
	   subscriptionView.showErrorView();
	   listView.setOnRefreshListener(this);
    }
     
    /**
     * Splits items into rows of three, with a last row for the one or two left over. For 7 items,
     * size is 7 - 1 = 6, giving rows [0,1,2] and [3,4,5], then [6]. An empty list gives no rows.
     */
    private final static List<List<AnchorItem>> groupItems(List<AnchorItem> items) {
    	
    	List<List<AnchorItem>> groupedItems = new ArrayList<List<AnchorItem>>() ;
    	final int size = items.size() - items.size() % 3;
        List<AnchorItem> lineItems = null ;
    	for( int i = 0 ; i < size ; i++ ) {

    		if( i%3 == 0 ) {
    			lineItems = new ArrayList<AnchorItem>() ;
    		}
    		lineItems.add(items.get(i)) ;
    		if( i % 3 == 2) {
    			groupedItems.add(lineItems) ;
    		}
    	}
    	if(size < items.size()) {
    		lineItems = new ArrayList<AnchorItem>() ;
    		for(int i = size; i < items.size(); i++) {
    			lineItems.add(items.get(i));
    		}
			groupedItems.add(lineItems) ;
    	}
    	return groupedItems ;
    }
    
	@Override
	public void onDestroy() {
	    // Both adapters are released and the receiver unregistered; an Exception here is caught,
	    // so super.onDestroy still runs.
	    try {
	        if(anchorAdapter != null){
	        	anchorAdapter.release();
	        }
	        
	        if(recommendAdapter != null){
	        	recommendAdapter.release();
	        }
	        
		if(authReceiver != null){
	        	getActivity().unregisterReceiver(authReceiver);
	        	authReceiver = null ;
	        }
	    } catch (Exception e){}
	    
	    super.onDestroy();
	}

	/**
	 * Clears the footer's text only once the footer has been inflated.
	 */
	public final void clearFooterText() {
		if (footerView != null) {
			((TextView) footerView.findViewById(R.id.tv_text)).setText(null);
		}
	}
}
