/*
 * Lists the user's collected rooms with pull-to-refresh paging, opens a room on tap, and deletes a
 * collection after a long-press confirmation. onCreate builds a CollectionAdapter over items,
 * registers a CollectionListener, requests page 1 through a CollectionLoader keyed by this
 * activity's toString, and shows a progress dialog. Pages arrive through addItems. A long press
 * opens a dialog whose confirm click goes to a CollectionDeleteListener holding the pressed
 * position, and pulling stays disabled while the dialog is open.
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.CollectionAdapter;
import com.eldanex.guachat.model.CollectionItem;
import com.eldanex.guachat.net.request.CollectionLoader;
import com.eldanex.guachat.util.Navigator;
import com.eldanex.guachat.widget.GPullToRefreshListView;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.widget.DialogBuilder;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import java.util.ArrayList;
import java.util.List;

public class CollectionRoomActivity extends PersonBaseActivity implements OnItemClickListener, OnItemLongClickListener, OnRefreshListener2<ListView> {

	/**刷新view**/
    GPullToRefreshListView refreshList;
    /**数据view**/
    ListView listView;
    /**适配器**/
    CollectionAdapter adapter;
    /**收藏数据源**/
    List<CollectionItem> items = new ArrayList<CollectionItem>();
    /**加载数据工具(异步加载)**/
    CollectionLoader loader;
    /**列表分页 加载更多**/
	int page = 1;
	/**选中列表index**/
	int selectedIndex = -1;
	View emptyImage;
	/**
	 * Registered in onCreate and removed in onDestroy.
	 */
	CollectionListener listener;
	
	/**
	 * 异步任务开始
	 */
	@Override
	public final void loadFirstPage() {
		page = 1 ;
	    loadPage();
	}
    private void loadPage() {
        // Sends whatever page holds at the moment; loadFirstPage resets it to 1 first.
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
	 * 删除收藏房间
	 */
	protected final void deleteCollection(int index) {
		setProgressMessage(R.string.text_processing);
		showProgressDialog(false);
		String id = items.get(index - 1).roomId;
		selectedIndex = index - 1;
		// A null or empty room id becomes "-1", so Integer.valueOf receives a parsable value.
		if(id == null || id.equals("")) {
			id = "-1";
		}
		loader.delete(Integer.valueOf(id));
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_collection_room);
        setTitle(R.string.text_collectionroom);
        
        emptyImage = (View) findViewById(R.id.iv_empty);
        
        refreshList = (GPullToRefreshListView) findViewById(R.id.pullToRefreshListView);
        refreshList.setEmptyView(findViewById(R.id.empty));
        refreshList.setOnRefreshListener(this);

        listView = (ListView) refreshList.getRefreshableView();
        
        adapter = new CollectionAdapter(items, this, com.nostra13.universalimageloader.core.ImageLoader.getInstance());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        
        listener = new CollectionListener(this);
        registerListener(listener);
        
        loader = new CollectionLoader(toString());
        loadPage();
        showProgressDialog(true);
    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	unregisterListener(listener);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap while offline only shows a toast.
		if(!NetUtils.isNetworkAvailable(CollectionRoomActivity.this)) {
			showToast(R.string.text_network_unavailable);
    		return;
    	}
    	// The item is read through the list's own adapter, so positions match the rows tapped.
    	CollectionItem collectionItem = (CollectionItem) listView.getAdapter().getItem(position);
        // header rows of the pull-to-refresh list have no item
        if (collectionItem != null) {
        	Navigator.openRoom(this, collectionItem.roomId, collectionItem.roomName, collectionItem.roomFace, collectionItem.anchorId, "我的收藏");
        }
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final DialogBuilder deleteCollectionDialog = new DialogBuilder(this);

        deleteCollectionDialog.setMessage(getResString(R.string.text_delete_collection)).setNegativeButton(getResString(R.string.text_cancle), null)
        .setPositiveButton(getResString(R.string.text_determine), new CollectionDeleteListener(this,position)).show()
        .setOnDismissListener(new CollectionDismissListener(this));
        // Pulling is turned off while the delete dialog is open; the dismiss listener receives
        // this activity.
        refreshList.setMode(Mode.DISABLED);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	public final void addItems(List<CollectionItem> newItems) {
		
		// Page 1 replaces the collected rooms; any other page appends.
		if(page ==1 ) {
			items.clear();
		}
	    items.addAll(newItems);
	    adapter.notifyDataSetChanged();
	}
}
