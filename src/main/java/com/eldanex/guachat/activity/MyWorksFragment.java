/*
 * Lists the current user's saved works. On every resume it reloads them from LocalWorkManager and
 * showWorks picks either the list or the empty page. The adapter is built once and then only gets
 * the new list. A MyWorksDataObserver switches to the empty page when the adapter's last item is
 * removed, and the edit button opens the screen that deletes works.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.adapter.LocalWorkAdapter;
import com.eldanex.guachat.bean.LocalWork;
import com.eldanex.guachat.data.LocalWorkManager;
import com.eldanex.guachat.widget.EmptyPageView;

import java.util.ArrayList;

/**
    * 
    * MyWorksFragment 我的作品Fragment
    * 
    */
public class MyWorksFragment extends Fragment {
    private View contentLayout;

    private ListView listView;

    private EmptyPageView emptyPage;

    private Button editButton;

    LocalWorkAdapter adapter;

    /**
     * It is replaced with LocalWorkManager's list on each resume, and may be null if that call
     * returns null. showWorks treats null as empty.
     */
    private ArrayList<LocalWork> works = new ArrayList<LocalWork>();

    final void showWorks() {
        // Reached from onResume and from the data observer once the adapter's count drops to 0.
        if (works == null || works.size() == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            emptyPage.setContentText(R.string.empty_my_works);
        } else {
            // The adapter and its observer are created once. Later calls only swap the list, so
            // the observer is registered a single time.
            if (adapter == null) {
                adapter = new LocalWorkAdapter(getActivity());
                adapter.setList(works);
                adapter.setListView(listView);
                adapter.registerDataSetObserver(new MyWorksDataObserver(this));
            } else {
                adapter.setList(works);
            }
            // The adapter is set again on each call, so the list view rebinds to the new data.
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_works, null);

        contentLayout = view.findViewById(R.id.content_layout);
        listView = (ListView) view.findViewById(android.R.id.list);
        emptyPage = (EmptyPageView) view.findViewById(R.id.empty_page);

        editButton = (Button) view.findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new MyWorksEditListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (works != null) {
            // The previous list, which the adapter still holds, is emptied before the new one is
            // fetched.
            works.clear();
        }
        // The works belong to whichever user is logged in at resume time, so the list changes
        // after a login or logout.
        works = LocalWorkManager.getWorks(UserManager.getInstance().getUserId());
        showWorks();
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
