/*
 * Lists the anchors the user follows with pull-to-refresh paging, opens a live room on tap, and
 * deletes an anchor after a long-press confirmation. onCreate wires the list and an AnchorAdapter
 * over items, registers a PageListener, and requests page 1 through an AttentionLoader keyed by
 * this activity's toString. Loaded pages come back through addItems. A long press disables pulling
 * while the confirmation dialog is open, and an AnchorDeleteListener built with the clicked
 * position receives the confirm click.
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AnchorAdapter;
import com.eldanex.guachat.model.AnchorItem;
import com.eldanex.guachat.net.request.AttentionLoader;
import com.eldanex.guachat.util.Navigator;
import com.eldanex.guachat.widget.GPullToRefreshListView;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class AttentionAnchorActivity extends PersonBaseActivity implements OnItemClickListener, OnItemLongClickListener, OnRefreshListener2<ListView> {

	/**刷新view**/
    GPullToRefreshListView refreshList;
    /**数据view**/
    ListView listView;
    /**适配器**/
    AnchorAdapter adapter;
    /**主播数据源**/
    List<AnchorItem> items = new ArrayList<AnchorItem>();
    /**加载数据工具(异步加载)**/
    AttentionLoader loader;
    
    
    /**
     * Registered in onCreate and removed in onDestroy.
     */
    private PageListener pageListener;
    /**列表分页 加载更多**/
	int page = 1;
	/**选中列表index**/
	int selectedIndex = -1;
	/**空数据默认提示内容view**/
	View emptyImage;
	
	/**
	 * 异步任务开始
	 */
	@Override
	public final void loadFirstPage() {
		page = 1 ;
	    loadPage();
	}
	
    private void loadPage() {
        loader.requestPage(page);
    }
    /**
	 * 异步任务开始
	 */
	@Override
	public final void loadNextPage() {
		loadPage();
	}
	
	/**
	 * 删除列表主播
	 */
	protected final void deleteAnchor(int index) {
		setProgressMessage(R.string.text_processing);
		showProgressDialog(false);
		String aId = items.get(index - 1).anchorId;
		selectedIndex = index - 1;
		// A null or empty id becomes "-1", so Integer.valueOf receives a parsable value.
		if(aId == null || aId.equals("")) {
			aId = "-1";
		}
		loader.delete(Integer.valueOf(aId));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_attention_anchor);

        setTitle(R.string.text_my_attention_anchor);
        
        refreshList = (GPullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        refreshList.setEmptyView(findViewById(R.id.empty));
        emptyImage = findViewById(R.id.iv_empty);
        refreshList.setOnRefreshListener(this);

        listView = (ListView) refreshList.getRefreshableView();
        adapter = new AnchorAdapter(items, this, com.nostra13.universalimageloader.core.ImageLoader.getInstance());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        
        pageListener = new PageListener(this);
        registerListener(pageListener);
        
        loader = new AttentionLoader(toString());
        // page starts at 1, so this first request fetches the first page.
        loadPage();
        showProgressDialog(true);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterListener(pageListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// Without a network connection a toast is shown and no room is opened.
    	if(!NetUtils.isNetworkAvailable(AttentionAnchorActivity.this)) {
    		showToast(R.string.text_network_unavailable);
    		return;
    	}
    	// Reading through listView.getAdapter() uses the list's own positions, so a row with no
    	// item yields null, which the next check rejects.
    	AnchorItem anchorItem = (AnchorItem) listView.getAdapter().getItem(position);
    	// Rows with no anchor id or an id of "0" are ignored; an anchor whose room id is "0" or
    	// empty gets a not-online toast instead of a room.
    	if(anchorItem == null || "0".equals(anchorItem.anchorId) || TextUtils.isEmpty(anchorItem.anchorId)) {
    		return;
    	}
    	if(anchorItem == null || "0".equals(anchorItem.roomId) || TextUtils.isEmpty(anchorItem.roomId)) {
    		showToast(R.string.text_anchor_notonline);
    		return;
    	}
    	Navigator.openLiveRoom(this, anchorItem.roomId, "", "", anchorItem.anchorId, "我-我订阅的");
    }

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DialogBuilder deleteAdoptedDialog = new DialogBuilder(this);

        deleteAdoptedDialog.setMessage(getResString(R.string.text_delete_anchor)).setNegativeButton(getResString(R.string.text_cancle), null)
        .setPositiveButton(getResString(R.string.text_determine), new AnchorDeleteListener(this,position)).show()
        .setOnDismissListener(new AnchorDismissListener(this));
        // Pulling is disabled while the dialog is open; the dismiss listener is given this
        // activity.
        refreshList.setMode(Mode.DISABLED);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	public final void addItems(List<AnchorItem> newItems) {
		// Page 1 replaces the current anchors; any other page appends.
		if( page == 1 ) {
			items.clear();
	    }
	    items.addAll(newItems);
	    adapter.notifyDataSetChanged();
	}
}
