/*
 * Generic multi-select editor for a list of items of type T with select-all and delete. Subclasses
 * fill allItems in loadData(), which onCreate calls before building the adapter, and supply the
 * adapter, the delete confirmation and the empty-selection message. Checkbox changes and the
 * select-all button edit selectedItems, and the right title button's image follows whether
 * everything is selected. An empty list finishes the activity before any adapter is created.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.modules.widget.BaseListAdapter;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;

public abstract class EditListActivity<T> extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    
    protected TitleView titleView;
    
    protected ListView listView;

    protected ArrayList<T> allItems = new ArrayList<T>();
    
    /**
     * Subclasses hand this same list to their adapters, so edits made here are seen by the rows
     * after notifyDataSetChanged().
     */
    protected ArrayList<T> selectedItems = new ArrayList<T>();
    
    protected Button deleteButton;
    
    protected abstract void loadData();
    
    protected abstract void createAdapter();
    
    protected BaseListAdapter<T> adapter;
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The item comes from the checkbox tag, so rows must tag their checkboxes with the item.
        // Checking an item that is already selected changes nothing. The button switches to
        // "cancel all" only when the selected count reaches the total, and any uncheck resets it
        // to "select all". Exceptions are swallowed.
        T item = null;
        Object object = buttonView.getTag();
        try {
        	if (object != null) {
        		item = (T) object;
        		if (isChecked) {
            		if (!selectedItems.contains(item)) {
	            		selectedItems.add(item);
	            		adapter.notifyDataSetChanged();
	                	if (selectedItems.size() == allItems.size())
	                		titleView.rightButton.setBackgroundResource(R.drawable.btn_select_all_cancel_selector);
            		}
            	} else {
            		selectedItems.remove(item);
        			adapter.notifyDataSetChanged();
            		titleView.rightButton.setBackgroundResource(R.drawable.btn_select_all_selector);
            	}
        	}
        } catch (Exception e) {
        }
    }
    
    protected abstract void confirmDelete();
    
    protected abstract void onNoneSelected();
    
    protected abstract void removeSelectedItems();
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Delete goes to the subclass confirmation only when something is selected.
                // Otherwise the subclass is told that nothing was selected.
                if (selectedItems != null && selectedItems.size() > 0)
                    confirmDelete();
                else
                    onNoneSelected();
                break;
            case R.id.title_button_left:
            	finish();
            	break;
            case R.id.title_button_right:
            	// Toggles between all and none, judged only by comparing counts, and clears the
            	// list first so the select-all case holds no duplicates.
            	if (selectedItems.size() == allItems.size()) {
            		selectedItems.clear();
            		titleView.rightButton.setBackgroundResource(R.drawable.btn_select_all_selector);
            	} else {
            		selectedItems.clear();
                    selectedItems.addAll(allItems);
                	titleView.rightButton.setBackgroundResource(R.drawable.btn_select_all_cancel_selector);
            	}
            	adapter.notifyDataSetChanged();
            	break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list_edit);
        titleView = (TitleView) findViewById(R.id.title);
        listView = (ListView) findViewById(android.R.id.list);
        deleteButton = (Button) findViewById(R.id.btn_delete);
        titleView.setupTitle(R.string.selected_music, R.drawable.btn_back_selector, R.drawable.btn_select_all_selector, 0, 0);
        
        titleView.leftButton.setOnClickListener(this);
        titleView.rightButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        
        // loadData() must replace or fill allItems before the empty check, and the adapter is only
        // created when there is something to show.
        loadData();
        
        if (allItems == null || allItems.size() == 0) {
            finish();
        } else {
        	createAdapter();
            adapter.setList(allItems);
            adapter.setListView(listView);
            listView.setAdapter(adapter);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // AppUtils.release() is called after the base teardown.
        AppUtils.release();
    }
}
