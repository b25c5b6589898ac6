/*
 * Builds the treasure box page as a vertical layout: a four-column grid whose adapter reads the
 * static titleIds and iconIds lists, with the gift rank list below it. A tile click is dispatched
 * by its title resource, so tiles may sit in any order in the lists. The service tile does nothing
 * until setRoomDetail has stored a room.
 */
package com.eldanex.guachat.ui.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.dialog.RoomController;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.GiftSelector;

import java.util.ArrayList;

/**
 * The room's treasure box page (view id 1000): a grid of tiles, each a title and an icon from the
 * static lists. The recharge tile opens the recharge screens; the service tile enters the service
 * room once one is set.
 */
public class RoomPanel extends LinearLayout implements AdapterView.OnItemClickListener {

	/**
	 * tabTitleIds refers to this same list object, so a change made through either name shows in
	 * both; iconIds and tabIconIds are shared the same way.
	 */
	public static final ArrayList<Integer> titleIds = new ArrayList<Integer>();
	public static final ArrayList<Integer> tabTitleIds = titleIds;
	public static final ArrayList<Integer> iconIds = new ArrayList<Integer>();
	public static final ArrayList<Integer> tabIconIds = iconIds;

	final RoomActivity activity;
	public final BaseAdapter adapter;
	public final GiftSelector giftSelector;
	public final GiftRankView giftRankView;
	/**
	 * Stays null until setRoomDetail is called; its type serves as the room id and its title as
	 * the room name when the service room is entered.
	 */
	ShareData serviceRoom;

	public RoomPanel(RoomActivity activity) {
		super(activity);
		this.activity = activity;
		setId(1000);
		setOrientation(VERTICAL);
		giftSelector = new GiftSelector(activity, 2);
		giftRankView = new GiftRankView(activity);
		GridView grid = new GridView(activity);
		grid.setNumColumns(4);
		adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				// The grid shows only as many tiles as both lists cover: five titles and four
				// icons give four tiles.
				return Math.min(titleIds.size(), iconIds.size());
			}

			@Override
			public Object getItem(int position) {
				return titleIds.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled tile is reused as it is and only gets its text and top icon set
				// again.
				TextView tile = (TextView) (convertView != null ? convertView
						: View.inflate(parent.getContext(), R.layout.room_panel_tile, null));
				tile.setText(titleIds.get(position));
				tile.setCompoundDrawablesWithIntrinsicBounds(0, iconIds.get(position), 0, 0);
				return tile;
			}
		};
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(giftRankView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** The room the service tile enters. */
	public void setRoomDetail(ShareData room) {
		serviceRoom = room;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int title = titleIds.get(position);
		if (title == R.string.room_tile_recharge) {
			// The room id goes out as text, along with the seat ids from the room controller.
			ScreenUtils.startRecharge(activity, String.valueOf(activity.roomId), RoomController.getSeatIds());
		} else if (title == R.string.room_tile_service && serviceRoom != null) {
			ScreenUtils.enterRoom(activity, String.valueOf(serviceRoom.type), serviceRoom.title, null, null,
					"Room_Service");
		}
	}
}
