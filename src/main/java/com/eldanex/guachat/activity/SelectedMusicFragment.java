/*
 * Shows the selected songs. onCreate clears the app's new-download count and registers a
 * DownloadReceiver, which onDestroy unregisters. onResume reloads the list from AccompanyManager
 * each time, or shows the empty page when nothing is selected. The adapter is built once and
 * watched by a SelectedMusicDataObserver, which reloads when the count reaches zero.
 */
package com.eldanex.guachat.activity;

import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AccompanyAdapter;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.net.download.list.DownloadReceiver;
import com.eldanex.guachat.widget.EmptyPageView;

import java.util.ArrayList;

/**
    * 
    * SelectedMusicFragment 已选歌曲fragment
    * 
    */
public class SelectedMusicFragment extends Fragment {
    @SuppressWarnings("unused")
    private final String tag = "SelectedMusicFragment";

    private View contentLayout;

    private ListView listView;

    private EmptyPageView emptyPage;

    private Button editButton;

    /**
     * Package-private so SelectedMusicDataObserver can read its count. It stays null until the
     * first non-empty load.
     */
    AccompanyAdapter adapter;

    /**
     * Given the adapter as its download listener on each non-empty load.
     */
    private DownloadReceiver receiver;

    /**
     * Replaced by each load's result, which may be null.
     */
    private ArrayList<AccompanyInfo> songs = new ArrayList<AccompanyInfo>();

    /**
     * Called from onResume and from the data observer. It needs the views from onCreateView and
     * the receiver from onCreate.
     */
    final void loadSelectedSongs() {
        // A failed load is logged and the method returns, leaving the views as they were.
        try {
            ArrayList<AccompanyInfo> loaded = AccompanyManager.getSelectedSongs((String) null);
            if (songs != null && songs.size() > 0) {
                songs.clear(); // 清空songs
            }
            songs = loaded;
        } catch (Exception e) {
            Log.e(tag, "Failed to load selected songs", e);
            return;
        }

        // A null or empty result hides the list layout and shows the empty page with its text.
        if (songs == null || songs.size() == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            emptyPage.setContentText(R.string.empty_selected_music);
        } else {
            // The adapter and its observer are created only once, so repeated loads never register
            // a second observer.
            if (adapter == null) {
                adapter = new AccompanyAdapter(getActivity());
                adapter.registerDataSetObserver(new SelectedMusicDataObserver(this));
            }
            // The receiver is pointed at the adapter on every load, so download events reach the
            // list now shown.
            receiver.setDownloadListener(adapter);
            adapter.setList(songs);
            adapter.setListView(listView);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The new-download count is cleared when the fragment is created.
        GuaGuaApplication.getInstance().clearNewDownloadCount();
        receiver = new DownloadReceiver();
        // Registered on the activity with DownloadReceiver's own filter; onDestroy unregisters it
        // from the same activity.
        getActivity().registerReceiver(receiver, DownloadReceiver.createIntentFilter());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout params from the XML are not applied.
        View view = inflater.inflate(R.layout.fragment_selected_music, null);

        contentLayout = view.findViewById(R.id.content_layout);
        listView = (ListView) view.findViewById(android.R.id.list);
        emptyPage = (EmptyPageView) view.findViewById(R.id.empty_page);

        editButton = (Button) view.findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new SelectedMusicEditListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The guard skips unregistering when onCreate never created the receiver.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes made elsewhere, such as on the edit screen.
        loadSelectedSongs();
    }
}
