/*
 * Lists the users that AttentionLoader returns for the given kind ("follow", or "fans" through the
 * subclass). onCreateView builds the list and its adapter, creates the loader, registers the
 * listener on the shared dispatcher and asks for page 1. The listener fills the adapter, and
 * onDestroyView unregisters it. A tap on a row opens that user's room when one is set.
 */
package com.eldanex.guachat.ui.personal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.callback.ApiResultStub;
import com.eldanex.guachat.model.UserItem;
import com.eldanex.guachat.net.request.AttentionLoader;
import com.eldanex.guachat.util.Navigator;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.service.data.PageInfo;
import com.eldanex.modules.widget.BaseListAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the logged-in user follows (FansFragment: the fans), loaded when the page is made and
 * on refresh(); a tap on a user with a room opens it.
 */
public class FollowFragment extends Fragment implements AdapterView.OnItemClickListener {

	final AttentionActivity activity;
	final String kind;
	/**
	 * Null until onCreateView runs, which refresh() relies on.
	 */
	AttentionLoader loader;
	BaseListAdapter<UserItem> adapter;
	TextView emptyText;

	/**
	 * The dispatcher is shared by every registered page, hence the tag and view checks below.
	 */
	final ApiResultStub listener = new ApiResultStub() {
		@Override
		public void onAttentionListFinish(List<UserItem> userList, int total, PageInfo pageInfo) {
			// Only answers to this fragment's loader count, and only while the view exists, since
			// adapter and emptyText belong to that view.
			if (pageInfo.tag.equals(loader.getTag()) && getView() != null) {
				// The rows are copied into a fresh list before the adapter gets them.
				adapter.setList(new ArrayList<UserItem>(userList));
				// A success sets the plain empty text back, replacing any error that a failure put
				// there.
				emptyText.setText(R.string.text_empty);
			}
		}

		@Override
		public void onAttentionListFail(int errorCode, String desc) {
			// An error replaces the empty text only while nothing is listed, so a failed reload
			// keeps the rows already shown.
			if (getView() != null && adapter.getCount() == 0) {
				emptyText.setText(desc);
			}
		}
	};

	public FollowFragment(AttentionActivity activity) {
		this(activity, "follow");
	}

	FollowFragment(AttentionActivity activity, String kind) {
		this.activity = activity;
		this.kind = kind;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_user_list, container, false);
		ListView list = (ListView) root.findViewById(R.id.user_list);
		emptyText = (TextView) root.findViewById(R.id.empty);
		list.setEmptyView(emptyText);
		adapter = new BaseListAdapter<UserItem>(activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// A recycled row is reused as it is; only a new row is inflated.
					convertView = View.inflate(context, R.layout.list_item_person_row, null);
				}
				UserItem user = items.get(position);
				ImageLoader.getInstance().displayImage(user.face, (ImageView) convertView.findViewById(R.id.row_face));
				((TextView) convertView.findViewById(R.id.row_name)).setText(user.nickname);
				((TextView) convertView.findViewById(R.id.row_desc)).setText("ID:" + user.guaguaId);
				return convertView;
			}
		};
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Tagged with this fragment's toString(), which is the tag the listener compares answers
		// against.
		loader = new AttentionLoader(toString());
		// Registered here and unregistered in onDestroyView, so each view lifetime holds one
		// registration.
		LoginStateManager.getInstance().getDispatcher().register(listener);
		refresh();
		return root;
	}

	/** Loads the list again. */
	public void refresh() {
		// refresh() may be called before the view exists, and then it does nothing.
		if (loader != null) {
			// Always page 1: each refresh asks for the first page again rather than the next one.
			loader.requestUsers(kind, 1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserItem user = adapter.items.get(position);
		// A user without a room id does nothing on tap.
		if (!TextUtils.isEmpty(user.roomId)) {
			Navigator.openRoom(activity, user.roomId, "", user.face, user.guaguaId, "我-关注");
		}
	}

	@Override
	public void onDestroyView() {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
		super.onDestroyView();
	}
}
