/*
 * Shows the user's local songs. An edit button starts a scan, and the scan's results come back as
 * a dialog of checkboxes. onResume picks either the empty page or the song list from
 * LocalMusicManager's count. The edit listener, LocalMusicHandler and the dialog listeners reach
 * back into this fragment through its package-visible handler, adapter and showScanResultDialog.
 */
package com.eldanex.guachat.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.LocalMusicAdapter;
import com.eldanex.guachat.util.LocalMusicManager;
import com.eldanex.guachat.widget.EmptyPageView;

import java.util.List;

/**
    * 
    * LocalMusicFragment 本地歌曲Fragment
    * 
    */
public class LocalMusicFragment extends ListFragment {
    /**
     * Built in onCreate. The scan thread posts its finish message here.
     */
    Handler handler;

    /**
     * A new adapter is built on each resume that finds music. It is also the list's scroll
     * listener.
     */
    LocalMusicAdapter adapter;

    private View contentLayout;

    private ListView listView;

    private EmptyPageView emptyPage;

    private boolean scanned = false;

    /**
     * Unregistered and cleared in onPause. The null check and reset stop the same receiver from
     * being unregistered twice.
     */
    private BroadcastReceiver mediaReceiver = null;

    private boolean dialogShown = false;

    /**
     * 弹出扫描到的歌曲列表，默认全部选中
     */
    void showScanResultDialog() {
        List songs = LocalMusicManager.getScannedMusic();
        // With no songs found, no dialog appears. The handler has already shown its toast in that
        // case.
        if (songs.size() != 0) {
            // One checked array is shared by the row adapter, the select-all box and the confirm
            // button. Whatever the rows toggle is therefore what OK receives. Every song starts
            // out checked.
            boolean[] checked = new boolean[songs.size()];
            for (int i = 0; i < checked.length; i++) {
                checked[i] = true;
            }
            View view = View.inflate(getActivity(), R.layout.scanner_alertdialoglist, null);
            CheckBox selectAllBox = (CheckBox) view.findViewById(R.id.checkbox);
            selectAllBox.setChecked(true);
            ListView dialogList = (ListView) view.findViewById(R.id.dialog_listview);
            // The adapter gets the select-all box so that it can update the box as rows change.
            dialogList.setAdapter(new ScanResultAdapter(this, songs, checked, selectAllBox));
            selectAllBox.setOnClickListener(new SelectAllClickListener(this, selectAllBox, dialogList, checked));
            Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
            Button okButton = (Button) view.findViewById(R.id.btn_ok);
            Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            dialog.setContentView(view);
            cancelButton.setOnClickListener(new ScanDialogCancelListener(this, dialog));
            // OK reads the same songs list and checked array by index. Each checked[i] answers for
            // songs.get(i).
            okButton.setOnClickListener(new ScanDialogConfirmListener(this, checked, songs, dialog));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new LocalMusicHandler(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_music, null);

        contentLayout = view.findViewById(R.id.content_layout);
        listView = (ListView) view.findViewById(android.R.id.list);
        emptyPage = (EmptyPageView) view.findViewById(R.id.empty_page);

        Button editButton = (Button) view.findViewById(R.id.btn_edit);
        editButton.setOnClickListener(new LocalMusicEditListener(this));

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaReceiver != null) {
            getActivity().unregisterReceiver(mediaReceiver);
            mediaReceiver = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The choice is made again on every resume, so music added since the last visit brings the
        // list back.
        if (LocalMusicManager.getMusicCount() == 0) {
            contentLayout.setVisibility(View.GONE);
            emptyPage.setVisibility(View.VISIBLE);
            emptyPage.setContentText(R.string.empty_local_music);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            emptyPage.setVisibility(View.GONE);
            adapter = new LocalMusicAdapter(getActivity());
            listView.setAdapter(adapter);
            listView.setOnScrollListener(adapter);
        }
    }
}
