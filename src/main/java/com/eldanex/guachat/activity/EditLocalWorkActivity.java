/*
 * Multi-select editor for the current user's local works. It loads works for the user ID from
 * UserManager through LocalWorkManager, and after confirmation it deletes the selected works
 * through the same manager. The adapter shares the base class's selection list and checkbox
 * listener.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.adapter.LocalWorkAdapter;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.util.AppUtils;

/**
 * 多选编辑本地作品列表
 *
 */
public class EditLocalWorkActivity extends EditListActivity<LocalWork> {
    
    @Override
    public final void loadData() {
        // The old list is cleared before the reference is replaced by the list returned for the
        // current user.
        if (allItems != null) allItems.clear();
        allItems = LocalWorkManager.getWorks(UserManager.getInstance().getUserId());
    }
    
    @Override
    protected final void createAdapter() {
    	// Gives the adapter the same selectedItems list and this activity as checkbox listener, so
    	// row checks go to onCheckedChanged() in the base class.
    	LocalWorkAdapter lAdapter = new LocalWorkAdapter(this);
    	lAdapter.setSelectedArray(selectedItems);
    	lAdapter.setOnCheckedChangeListener(this);
    	adapter = lAdapter;
    }
    
    @Override
    protected final void confirmDelete() {
        // Deletion is not done here. The listener passed to the confirm dialog is given this
        // activity, and the actual removal is in removeSelectedItems().
        AppUtils.showConfirmDialog(this, R.string.tip_delete_multi_local_works, new DeleteLocalWorkListener(this));
    }
    
    @Override
    protected final void onNoneSelected() {
        Toast.makeText(this, R.string.tip_select_delete, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected final void removeSelectedItems() {
        LocalWorkManager.deleteLocalWorks(selectedItems);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs after the base onCreate has set the "selected music" title, so this text replaces
        // it.
        super.onCreate(savedInstanceState);
        titleView.titleText.setText(R.string.my_works);
    }
}
