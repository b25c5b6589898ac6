/*
 * In-page album picker that loads the user's albums through AlbumHttpRequest into a
 * pull-to-refresh list. initialize wires the request, the HTTP listener and the shared
 * AlbumUpdateHandle, then starts the first refresh. The HTTP callbacks reach showAlbums for a
 * first page and appendAlbums for later pages, and both set the footer from the response's paging.
 * Picking an album notifies albumClickListener and hides the view, while the optional entry with
 * id -1 opens a dialog for creating an album.
 */
package com.eldanex.guachat.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.eldanex.guachat.R;
import com.eldanex.guachat.adapter.AlbumAdapter;
import com.eldanex.guachat.bean.AlbumInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.AlbumHttpRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class AlbumListDialog extends LinearLayout implements AdapterView.OnItemClickListener {

    PullDownView pullDownView;

    MyListView listView;

    int userId;

    Activity activity;

    /**
     * When showCreateOption is true, the first entry is the synthetic create item with id -1, so
     * positions are one ahead of the server data.
     */
    public ArrayList<AlbumInfo> albums = new ArrayList<AlbumInfo>();

    private HttpListener httpListener;

    AlbumHttpRequest albumRequest;

    AlbumAdapter adapter;

    AlbumUpdateHandle updateHandle;

    View addAlbumView;

    /**
     * Read only when a first page is shown, so it must be set before loading.
     */
    public boolean showCreateOption = false;

    /**
     * After a first page loads, the album with this id is reported through onAlbumLoaded.
     */
    int currentAlbumId;

    public AlbumListDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        httpListener = new AlbumHttpListener(AlbumListDialog.this);
        initViews();
    }

    public AlbumListDialog(Context context) {
        super(context);
        httpListener = new AlbumHttpListener(AlbumListDialog.this);
        initViews();
    }

    final void updateListFooter(HttpResponse response) {
        // Example: page 0 of 1 hides the footer, while page 0 of 3 shows the tap-to-load-more
        // footer.
        if ((response.currentPage + 1) >= response.totalPage) {
            listView.hideFooter();
        } else {
            listView.showTapToLoadMore();
        }
    }

    /**
     * Replaces the list with the loaded albums, optionally preceded by a
     * "create album" entry, and reports the current album to the listener.
     */
    static void showAlbums(AlbumListDialog dialog, HttpResponse response) {
        // Each first-page load builds a new adapter, replacing any earlier one.
        dialog.adapter = new AlbumAdapter(dialog.activity);
        dialog.albums.clear();
        if (dialog.showCreateOption) {
            AlbumInfo createItem = new AlbumInfo();
            createItem.setAlbumId(-1);
            createItem.setAblumName("新建相册");
            dialog.albums.add(createItem);
        }
        dialog.albums.addAll(response.dataList);
        dialog.adapter.setList(dialog.albums);
        dialog.listView.setAdapter(dialog.adapter);
        dialog.listView.setOnItemClickListener(dialog);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        dialog.pullDownView.setUpdateDate(format.format(new Date()));
        dialog.updateListFooter(response);
        // Reported only when the server returned albums; the search stops at the first match, and
        // nothing is reported when none matches.
        if (dialog.albumClickListener != null && response.dataList.size() > 0) {
            for (int i = 0; i < dialog.albums.size(); i++) {
                if (dialog.albums.get(i).getAlbumId() == dialog.currentAlbumId) {
                    dialog.albumClickListener.onAlbumLoaded(dialog.albums.get(i));
                    return;
                }
            }
            return;
        }
    }

    /**
     * Appends a further page of albums to the list.
     */
    static void appendAlbums(AlbumListDialog dialog, HttpResponse response) {
        // If the adapter holds a separate list, albums is updated too so both have the same items;
        // when they are the same object, one add covers both.
        if ((Object) dialog.adapter.list != dialog.albums) {
            dialog.albums.addAll(response.dataList);
        }
        dialog.adapter.list.addAll(response.dataList);
        dialog.adapter.notifyDataSetChanged();
        dialog.updateListFooter(response);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.album_list_dialog, this);

        // Inflated without a parent so it can be handed to an AlertDialog as its view.
        addAlbumView = LayoutInflater.from(getContext()).inflate(R.layout.add_album_dialog, null);

        pullDownView = (PullDownView) findViewById(R.id.pullDownView);

        listView = (MyListView) findViewById(R.id.listView_layout);
    }

    /**
     * Must run before load, since it creates the update handle that load uses; it also starts
     * loading at once, with the request tagged by the activity's string form.
     */
    public final void initialize(Activity activity, int userId, int currentAlbumId) {
        this.activity = activity;
        this.userId = userId;
        this.currentAlbumId = currentAlbumId;
        albumRequest = new AlbumHttpRequest(activity.toString());
        albumRequest.setHttpListener(httpListener);

        updateHandle = new AlbumUpdateHandle(this);

        pullDownView.setUpdateHandle(updateHandle);

        listView.setUpdateHandle(updateHandle);

        pullDownView.beginRefresh();
        updateHandle.onRefresh();
    }


    /** Loads the first page of the user's albums again. */
    public final void load() {
        pullDownView.beginRefresh();
        updateHandle.onRefresh();
    }

    /**
     * Only VISIBLE counts; INVISIBLE and GONE both give false.
     */
    public final boolean isShowing() {
        return (View.VISIBLE == getVisibility());
    }

    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final void hide() {
        setVisibility(View.GONE);
    }


    OnAlbumClickListener albumClickListener;

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        // Clicks are ignored until a listener is set.
        if (null != albumClickListener) {
            AlbumInfo album = (AlbumInfo) (adapterView.getAdapter().getItem(index));
            // The create entry opens a dialog whose confirm button is handled by
            // AlbumCreateListener.
            if (album.getAlbumId() == -1) {
            	 //如果编辑相册，则必须清空EditText的内容
            	addAlbumView = LayoutInflater.from(getContext()).inflate(R.layout.add_album_dialog, null);
                new AlertDialog.Builder(activity).setTitle("新建相册").setView(addAlbumView)
				.setPositiveButton("确定", new AlbumCreateListener(this))
				.setNegativeButton("取消", null).create().show();
            } else {
                albumClickListener.onAlbumClick(album);
                // The view hides itself after a real album is chosen.
                setVisibility(View.GONE);
            }
        }
    }

    public void setOnAlbumClickListener(OnAlbumClickListener clickListener) {
        albumClickListener = clickListener;
    }
}
