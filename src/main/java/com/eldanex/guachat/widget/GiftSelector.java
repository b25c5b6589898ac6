package com.eldanex.guachat.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.protocol.MicSeat;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.TextListAdapter;

import java.util.ArrayList;

/**
 * The chooser of whom a message or a gift goes to: a popup list of the users on the mics and of
 * the users picked before. In chat mode (MODE_CHAT) "大家" (everyone, id 0) heads the list and is
 * chosen at first.
 */
public class GiftSelector implements AdapterView.OnItemClickListener {

	public static final int MODE_CHAT = 1;
	public static final int MODE_GIFT = 2;

	final Context context;
	final int mode;
	/** The mic whose user a gift goes to when no user was chosen. */
	public int seatIndex = 0;
	/** The position of the chosen user in the list, -1 for none. */
	public int selectedIndex = -1;
	private RoomUser selectedUser;
	private final ArrayList<RoomUser> addedUsers = new ArrayList<RoomUser>();
	private final TextListAdapter adapter;
	private final PopupWindow popup;
	private ChooseUserListener listener;

	public GiftSelector(Context context, int mode) {
		this.context = context;
		this.mode = mode;
		adapter = new TextListAdapter(context);
		ListView list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		list.setBackgroundResource(R.color.room_popup_background);
		popup = new PopupWindow(list, context.getResources().getDimensionPixelSize(R.dimen.user_selector_width),
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setOutsideTouchable(true);
		popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (listener != null) {
					listener.onUserCleared();
				}
			}
		});
		if (mode == MODE_CHAT) {
			selectedUser = everyone(context);
		}
	}

	static RoomUser everyone(Context context) {
		return new RoomUser(0, context.getString(R.string.everyone));
	}

	public void setChooseUserListener(ChooseUserListener listener) {
		this.listener = listener;
	}

	/** Adds a user to the list (once), at the top of the picked users. */
	public void addUser(RoomUser user) {
		if (user == null) {
			return;
		}
		for (int i = 0; i < addedUsers.size(); i++) {
			if (addedUsers.get(i).id == user.id) {
				addedUsers.remove(i);
				break;
			}
		}
		addedUsers.add(0, user);
	}

	public void setSelectedUser(RoomUser user) {
		selectedUser = user;
		selectedIndex = indexOf(user);
		if (listener != null && user != null) {
			listener.onUserSelected(user);
		}
	}

	public RoomUser getSelectedUser() {
		return selectedUser;
	}

	/** The users the list offers now: everyone (chat mode), the mics' users, the picked users. */
	ArrayList<RoomUser> users() {
		ArrayList<RoomUser> users = new ArrayList<RoomUser>();
		if (mode == MODE_CHAT) {
			users.add(everyone(context));
		}
		for (MicSeat seat : MessageCounter.getInstance().getSeats()) {
			RoomUser user = MessageCounter.getInstance().getUser(seat.userId);
			if (user != null && indexIn(users, user) < 0) {
				users.add(user);
			}
		}
		for (RoomUser user : addedUsers) {
			if (indexIn(users, user) < 0) {
				users.add(user);
			}
		}
		return users;
	}

	private int indexOf(RoomUser user) {
		return user == null ? -1 : indexIn(adapter.getList(), user);
	}

	private static int indexIn(ArrayList<RoomUser> users, RoomUser user) {
		for (int i = 0; i < users.size(); i++) {
			if (users.get(i).id == user.id) {
				return i;
			}
		}
		return -1;
	}

	/** Shows the list at the view, above it when up is set. */
	public void showAt(View anchor, boolean up) {
		showUserList();
		if (up) {
			popup.showAsDropDown(anchor, 0, -anchor.getHeight() * (adapter.getCount() + 1));
		} else {
			popup.showAsDropDown(anchor);
		}
	}

	/** Fills the list with the users offered now. */
	public void showUserList() {
		adapter.setList(users());
		selectedIndex = indexOf(selectedUser);
	}

	public boolean isShowing() {
		return popup.isShowing();
	}

	public void hide() {
		popup.dismiss();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		setSelectedUser(adapter.getList().get(position));
		hide();
	}
}
