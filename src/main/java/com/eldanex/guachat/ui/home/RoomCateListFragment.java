package com.eldanex.guachat.ui.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.RoomCategoryAdapter;
import com.eldanex.guachat.model.TabConfig;
import com.eldanex.modules.core.event.LoginStateManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类: the room categories in a column, and beside it the room list of the category chosen.
 */
public class RoomCateListFragment extends Fragment implements AdapterView.OnItemClickListener {

	/** The hall's room categories, as last loaded. */
	public static List<TabConfig> roomCates = new ArrayList<TabConfig>();

	ListView cateList;
	RoomCategoryAdapter adapter;
	HomeFragmentList listFragment;
	CategoryListListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_room_cate, container, false);
		cateList = (ListView) view.findViewById(R.id.room_cate_list);
		adapter = new RoomCategoryAdapter(getActivity(), ImageLoader.getInstance());
		adapter.setList(new ArrayList<TabConfig>(roomCates));
		cateList.setAdapter(adapter);
		cateList.setOnItemClickListener(this);
		listFragment = HomeFragmentList.newInstance();
		getChildFragmentManager().beginTransaction().replace(R.id.room_cate_content, listFragment).commit();
		listener = new CategoryListListener(this);
		LoginStateManager.getInstance().getDispatcher().register(listener);
		return view;
	}

	@Override
	public void onDestroyView() {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
		super.onDestroyView();
	}

	final void showCategories(List<TabConfig> categories) {
		roomCates = categories;
		adapter.setList(new ArrayList<TabConfig>(categories));
	}

	/**
	 * Shows the category's rooms from their first page and marks it in the column (index). With
	 * show the category page comes to the front of the main screen; fromMenu says it was chosen
	 * in the column itself, else the column scrolls to it.
	 */
	public void openRoomCate(TabConfig category, boolean show, int index, boolean fromMenu) {
		adapter.setSelectedPosition(index);
		adapter.notifyDataSetChanged();
		if (!fromMenu) {
			cateList.setSelection(index);
		}
		listFragment.pageIndex = 1;
		listFragment.loadCategory(category);
		if (show) {
			((MainActivity) getActivity()).showRoomCate();
		}
	}

	/** Opens the first category when none is open yet. */
	final void openFirst() {
		if (listFragment.category == null && !roomCates.isEmpty()) {
			openRoomCate(roomCates.get(0), false, 0, false);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		openRoomCate(roomCates.get(position), false, position, true);
	}
}
