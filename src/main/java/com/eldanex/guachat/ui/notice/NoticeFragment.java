/*
 * Shows the notice kinds in a list. onCreateView builds the adapter, registers a
 * NoticeTypesListener on the LoginStateManager dispatcher and makes a NoticeRequest tagged with
 * this fragment's toString. onResume asks for the kinds each time the page comes back, and the
 * listener fills the adapter with the answer. onDestroyView unregisters the listener, so answers
 * no longer reach a view that has been torn down.
 */
package com.eldanex.guachat.ui.notice;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.NoticeAdapter;
import com.eldanex.guachat.net.request.NoticeRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 通知: the notice kinds with their latest notice and unread count, loaded each time the page
 * shows.
 */
public class NoticeFragment extends Fragment {

	NoticeAdapter adapter;
	NoticeTypesListener listener;
	NoticeRequest request;

	public static NoticeFragment newInstance() {
		return new NoticeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_notice, container, false);
		ListView list = (ListView) view.findViewById(R.id.notice_list);
		adapter = new NoticeAdapter(getActivity(), ImageLoader.getInstance());
		list.setAdapter(adapter);
		listener = new NoticeTypesListener(this);
		LoginStateManager.getInstance().getDispatcher().register(listener);
		// The request must exist before onResume uses it; in the fragment lifecycle onCreateView
		// runs first.
		request = new NoticeRequest(toString());
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Because the request is repeated on every resume, the counts are fresh each time the page
		// is shown.
		request.requestNoticeTypes();
	}

	@Override
	public void onDestroyView() {
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
		super.onDestroyView();
	}
}
