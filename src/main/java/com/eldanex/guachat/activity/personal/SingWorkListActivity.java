/*
 * Shows the sung works for one song, passed in as a SongInfo extra, with pull-down refresh and
 * tap-to-load-more. onCreate wires both views to one update handler and starts the first refresh,
 * and both requests report to one HTTP listener that hands responses to the static handlers here.
 * A type 308 response builds a fresh adapter from the work list and sends follow-up requests for
 * work details and per-user lists and infos. Responses of types 302, 303 and 304 are merged into
 * maps shared with the adapter, and handleMoreResponse appends a further page the same way.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.view.View;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.SingWorkAdapter;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class SingWorkListActivity extends BaseActivity {
    private View.OnClickListener backClickListener;
    /**
     * Merged from every type 302 response and handed to the adapter as its params.
     */
    HashMap<String, Object> songDataMap;
    /**
     * Merged from every type 304 response and handed to the adapter as its extraParams.
     */
    HashMap<String, Object> songInfoMap;
   
    FollowRequest songListRequest;
    WorkDetailRequest songWorkRequest;
    private HttpListener httpListener;
    SingWorkAdapter singWorkAdapter;
    SingWorkUpdateHandler updateHandle;
    private TitleView titleView;
    PullDownView pullDownView;
    MyListView workListView;
    SongInfo songInfo;
    /**
     * Merged from every type 303 response and handed to the adapter as its typedWorks.
     */
    public HashMap<String, ArrayList> songListMap;

    public SingWorkListActivity() {
        // Listeners are built in the constructor so they already exist when onCreate hands them to
        // the views and requests.
        updateHandle = new SingWorkUpdateHandler(this, (byte) 0);
        httpListener = new SingWorkHttpListener(this);
        backClickListener = new SingWorkClickListener(this);
    }

    // 按请求类型处理返回的数据
    static void handleResponse(SingWorkListActivity activity, HttpResponse httpResponse) {
        // Cases 302 to 304 use singWorkAdapter without a null check, so they rely on a type 308
        // response having created it first.
        switch (httpResponse.request.type) {
            case 302:
                // The first map is kept by reference and later ones are merged with putAll, so a
                // key that arrives again overwrites the earlier value.
                if (activity.songDataMap == null) {
                    activity.songDataMap = (HashMap) httpResponse.dataMap;
                } else {
                    activity.songDataMap.putAll(httpResponse.dataMap);
                }
                activity.singWorkAdapter.params = activity.songDataMap;
                activity.singWorkAdapter.notifyDataSetChanged();
                break;
            case 303:
                if (activity.songListMap == null) {
                    activity.songListMap = (HashMap) httpResponse.listMap;
                } else {
                    activity.songListMap.putAll(httpResponse.listMap);
                }
                activity.singWorkAdapter.typedWorks = activity.songListMap;
                activity.singWorkAdapter.notifyDataSetChanged();
                break;
            case 304:
                if (activity.songInfoMap == null) {
                    activity.songInfoMap = (HashMap) httpResponse.dataMap;
                } else {
                    activity.songInfoMap.putAll(httpResponse.dataMap);
                }
                activity.singWorkAdapter.extraParams = activity.songInfoMap;
                activity.singWorkAdapter.notifyDataSetChanged();
                break;
            case 308:
                {
                    ArrayList works = httpResponse.list;
                    if (works.size() == 0) {
                        activity.showToastById(R.string.empty_sing_work_list);
                    }
                    // Each type 308 response replaces the adapter rather than appending to it, so
                    // the list then shows only this response's works.
                    activity.singWorkAdapter = new SingWorkAdapter(activity, works, activity.workListView);
                    activity.singWorkAdapter.mode = 1;
                    activity.singWorkAdapter.setList(works);
                    activity.singWorkAdapter.setListView(activity.workListView);
                    activity.workListView.setAdapter(activity.singWorkAdapter);
                    // Follow-up requests cover only the works in this response, keyed by their
                    // work ids and user ids.
                    String workIds = WorkDetailRequest.getWorkIds(works);
                    String userIds = WorkDetailRequest.getUserIds(works);
                    activity.songWorkRequest.requestDetails(workIds);
                    activity.songWorkRequest.requestLists(userIds);
                    activity.songWorkRequest.requestInfos(userIds);
                    activity.updateLoadMoreState(httpResponse);
                    break;
                }
            default:
                break;
        }
        // Runs after every response type, unknown ones included, so the pull-down header always
        // leaves its refreshing state.
        activity.pullDownView.completeRefresh(AppUtils.getTimeText());
    }

    private void updateLoadMoreState(HttpResponse httpResponse) {
        if (singWorkAdapter != null) {
            // Compares the server's total with the rows the adapter holds: e.g. totalCount 45 with
            // 20 loaded shows the load-more footer, and 45 of 45 hides it.
            if (httpResponse.totalCount != singWorkAdapter.getCount()) {
                workListView.showTapToLoadMore();
            } else {
                workListView.hideFooter();
            }
        }
    }

    // 追加加载更多的作品
    static void handleMoreResponse(SingWorkListActivity activity, HttpResponse httpResponse) {
        ArrayList works = httpResponse.list;
        // Appends to the current adapter's items, so a type 308 response must have built the
        // adapter first.
        activity.singWorkAdapter.items.addAll(works);
        activity.singWorkAdapter.notifyDataSetChanged();
        String workIds = WorkDetailRequest.getWorkIds(works);
        String userIds = WorkDetailRequest.getUserIds(works);
        activity.songWorkRequest.requestDetails(workIds);
        activity.songWorkRequest.requestLists(userIds);
        activity.songWorkRequest.requestInfos(userIds);
        activity.updateLoadMoreState(httpResponse);
    }

    /**
     * Gives the listener access to the private footer update without changing the list.
     */
    static void updateFooter(SingWorkListActivity activity, HttpResponse httpResponse) {
        activity.updateLoadMoreState(httpResponse);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_sing_work);
        pullDownView = (PullDownView) findViewById(R.id.pullDownView);
        workListView = (MyListView) findViewById(R.id.workListView);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setupTitle(-1, R.drawable.btn_back_selector, -1, 0, 8);
        titleView.leftButton.setOnClickListener(backClickListener);
        // The "songInfo" extra is required here, since its song name becomes the title.
        songInfo = (SongInfo) getIntent().getParcelableExtra("songInfo");
        titleView.titleText.setText(songInfo.getSongName());  //显示歌曲名称
        // Both requests are tagged with this activity's toString() and share httpListener.
        songListRequest = new FollowRequest(toString());
        songWorkRequest = new WorkDetailRequest(toString());
        songListRequest.setHttpListener(httpListener);
        songWorkRequest.setHttpListener(httpListener);
        pullDownView.setUpdateHandle(updateHandle);
        workListView.setUpdateHandle(updateHandle);
        // The header is put into its refreshing state and the handler's onRefresh is called
        // directly, so the first load takes the same path as a user pull.
        pullDownView.beginRefresh();
        updateHandle.onRefresh();
    }
}
