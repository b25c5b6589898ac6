/*
 * Shows hot items for one pager in a pull-to-refresh list. onCreateView reads the Category and
 * Pager that newInstance put into the arguments, registers a HotListener, creates a ListDataLoader
 * keyed by this fragment's toString plus the pager key, and requests the first page. Loaded items
 * arrive through addItems, which replaces the list when page is 1 and appends otherwise, then
 * notifies the adapter. autoRefresh and loadFirstPage reset page to 1 before a reload.
 */
package com.eldanex.guachat.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.HotListAdapter;
import com.eldanex.guachat.model.Category;
import com.eldanex.guachat.model.HotItem;
import com.eldanex.guachat.model.Pager;
import com.eldanex.guachat.net.request.ListDataLoader;
import com.eldanex.guachat.widget.GPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentHotActivity extends HomeBaseFragment implements OnRefreshListener2<ListView>, OnItemClickListener {

    /**刷新view**/
    GPullToRefreshListView refreshList;
    /**数据组建**/
    ListView listView;
    /**数据适配器**/
    BaseAdapter adapter;
    /**空数据提示**/
    View emptyTipView;
    /**page计数**/
    int page = 1;
    /**列表数据源**/
    List<HotItem> items = new ArrayList<HotItem>();
    /**分页加载工具*/
    ListDataLoader dataLoader;
    /**
     * Set from pager.type in onCreateView and passed to the loader as the state code of every
     * request, not as a page number.
     */
    int startPage = 1;
    String pagerKey;
    /**刷新加载回调函数*/
    HotListener listener;
    /**
     * Overwritten with the loader's return value on each request.
     */
    int pageCount;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

    private void loadPage(int stateCode) {
        // Requests the current page with the given code and the pager key.
        pageCount = dataLoader.request(page, stateCode, pagerKey);
    }
    @Override
    public final void autoRefresh() {
        if( refreshList != null ) {
            // The mode is set and page reset to 1 before the refresh starts, so results that reach
            // addItems replace the list instead of extending it.
            refreshList.setMode(Mode.PULL_FROM_START);
            page = 1 ;
            refreshList.setRefreshing();
        }
    }

    @Override
    public final void loadFirstPage() {
        page = 1 ;
        loadPage(startPage);
    }
    @Override
    public final void loadNextPage() {
        // Requests with page unchanged; this method does not advance it.
        loadPage(startPage);
    }
    /**
     * With page 1, as after loadFirstPage, the old items are cleared first; for any other page the
     * new items are appended to what is already shown.
     */
    public final synchronized void addItems(List<HotItem> newItems) {
        if( page == 1 ) {
            items.clear();
        }
        items.addAll(newItems);
        adapter.notifyDataSetChanged();
    }

    public static final HomeFragmentHotActivity newInstance(Pager pager ,Category cate) {
        HomeFragmentHotActivity f = new HomeFragmentHotActivity();

        Bundle args = new Bundle();
        args.putSerializable("cate", cate);
        args.putSerializable("pager", pager);
        f.setArguments(args);

        return f;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_homelist, null);

        Bundle args = this.getArguments();
        Category cate = (Category) args.getSerializable("cate");
        Pager pager = (Pager) args.getSerializable("pager");
        startPage = pager.type;
        pagerKey = pager.key;
        // A listener left from an earlier onCreateView is unregistered before a new one is made,
        // so this fragment keeps at most one HotListener registered.
        if( listener != null ) {
            unregisterListener(listener);
        }
        listener = new HotListener(this);
        registerListener(listener);
        // The request key joins this fragment's identity string with the pager key, giving each
        // fragment and pager its own key.
        dataLoader = new ListDataLoader(toString() + pagerKey);

        refreshList = (GPullToRefreshListView) root.findViewById(R.id.pullToRefreshListView);
        refreshList.setEmptyView(root.findViewById(R.id.empty));
        emptyTipView = root.findViewById(R.id.tv_impty);
        refreshList.setRefreshing();
        refreshList.setOnRefreshListener(this);
        listView = (ListView) refreshList.getRefreshableView();
        // The adapter holds the same items list that addItems changes, so notifyDataSetChanged is
        // enough to show new data.
        adapter = new HotListAdapter(com.nostra13.universalimageloader.core.ImageLoader.getInstance(), items, getActivity(), cate, pager);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadPage(startPage);

        return root;
    }
	
	@Override
	public void onDestroy() {
        // Removes the listener registered in onCreateView before teardown.
        unregisterListener(listener);
		super.onDestroy();
	}

}
