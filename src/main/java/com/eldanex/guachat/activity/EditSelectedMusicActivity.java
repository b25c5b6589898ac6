/*
 * Multi-select editor for the selected accompaniment songs. It loads the songs through
 * AccompanyManager, and after confirmation it deletes them as tasks through the application's
 * music manager. The adapter shares the base class's selection list and checkbox listener, and the
 * title is set again after base setup.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AccompanyAdapter;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.util.AppUtils;

/**
 * 多选编辑已选歌曲列表
 *
 */
public class EditSelectedMusicActivity extends EditListActivity<AccompanyInfo> {
    
    @Override
    public final void loadData() {
    	try {
            if (allItems != null && allItems.size() > 0) allItems.clear();
            // The cast to String picks the String overload for the null argument. If loading
            // throws, allItems is left cleared or unchanged, so the base onCreate finds it empty
            // and finishes.
            allItems = AccompanyManager.getSelectedSongs((String) null);
        } catch (Exception e) {
        }
    }
    
    @Override
    protected final void createAdapter() {
    	// Shares selectedItems with the adapter and routes row checkbox changes to the base
    	// onCheckedChanged().
    	AccompanyAdapter ac = new AccompanyAdapter(this); 
    	ac.setSelectedArray(selectedItems);
    	ac.setOnCheckedChangeListener(this);
    	adapter = ac;
    }
    
    @Override
    protected final void confirmDelete() {
        AppUtils.showConfirmDialog(this, R.string.tip_delete_accompany_list, new DeleteAccompanyListener(this));
    }
    
    @Override
    protected final void onNoneSelected() {
        Toast.makeText(this, R.string.tip_select_delete, Toast.LENGTH_SHORT).show();
    }
    
    @Override
    protected final void removeSelectedItems() {
        // The selected accompaniments are removed as tasks of the application's music manager, not
        // deleted one by one here.
        GuaGuaApplication.getInstance().getMusicManager().deleteTasks(selectedItems);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.titleText.setText(R.string.selected_music);
    }
}
