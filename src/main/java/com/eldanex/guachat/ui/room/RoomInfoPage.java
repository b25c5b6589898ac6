package com.eldanex.guachat.ui.room;

import android.os.IInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.RoomUserAdapter;
import com.eldanex.guachat.model.ShareData;

import java.util.ArrayList;

/**
 * The room page: the room's name and id, its share entry and the list of the users in the room,
 * each with its actions (gift, private message, kick, mute).
 */
public class RoomInfoPage extends ChatPanel {

	/** Dispatcher observers of the page; none is registered in this build. */
	public IInterface roomObserver, anchorObserver;
	public SharePanel sharePanel;
	final RoomActivity activity;
	final TextView nameText, idText;
	final ListView userList;
	final RoomUserAdapter adapter;

	public RoomInfoPage(RoomActivity activity) {
		super(activity);
		this.activity = activity;
		setOrientation(VERTICAL);
		View.inflate(activity, R.layout.room_info_page, this);
		nameText = (TextView) findViewById(R.id.room_info_name);
		idText = (TextView) findViewById(R.id.room_info_id);
		sharePanel = (SharePanel) findViewById(R.id.room_share_panel);
		tabView = new TabView(activity);
		((ViewGroup) findViewById(R.id.room_users_header)).addView(tabView);
		userList = (ListView) findViewById(R.id.room_user_list);
		adapter = new RoomUserAdapter(activity, userList);
		userList.setAdapter(adapter);
	}

	/** The room the page starts with: title is its name, type its id. */
	public void setRoomDetail(ShareData detail) {
		nameText.setText(detail.title);
		idText.setText(activity.getString(R.string.room_id_text, detail.type));
		sharePanel.setRoom(detail.type, detail.title);
	}

	@Override
	public void updateShareData(ShareData data) {
		nameText.setText(data.roomName);
		idText.setText(activity.getString(R.string.room_id_text, data.roomId));
		sharePanel.setRoom(data.roomId, data.roomName);
	}

	@Override
	public int refreshUsers() {
		ArrayList<RoomUser> users = MessageCounter.getInstance().getUsers();
		adapter.setList(users);
		return users.size();
	}

	@Override
	public void removeUser(long userId) {
		ArrayList<RoomUser> users = adapter.getList();
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).id == userId) {
				users.remove(i);
				adapter.notifyDataSetChanged();
				tabView.refresh();
				return;
			}
		}
	}

	@Override
	public void updateUser(RoomUser user) {
		ArrayList<RoomUser> users = adapter.getList();
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).id == user.id) {
				users.set(i, user);
				adapter.notifyDataSetChanged();
				return;
			}
		}
	}
}
