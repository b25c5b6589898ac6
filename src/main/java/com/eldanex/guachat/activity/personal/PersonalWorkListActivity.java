/*
 * Shows one user's works in two tabs, each a list inside a pull-down view, with the two tabs held
 * as children 0 and 1 of a ViewFlipper. The first time a tab is shown, it starts its first load
 * through the shared update listener and locks the tab switch until a first-page response arrives.
 * The static result handlers build the tab's adapter from that page, or put in an empty page, and
 * then send three stats lookups for the loaded items. Stats responses of types 302, 303 and 304
 * merge into three shared maps, which are pushed into the adapter of the checked tab. The chosen
 * tab is remembered per user id through the preference helpers.
 */
package com.eldanex.guachat.activity.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.ViewFlipper;

import com.eldanex.guachat.R;
import com.eldanex.guachat.UserManager;
import com.eldanex.guachat.activity.BaseActivity;
import com.eldanex.guachat.adapter.SingWorkAdapter;
import com.eldanex.guachat.bean.UserInfo;
import com.eldanex.guachat.net.http.HttpListener;
import com.eldanex.guachat.net.http.HttpResponse;
import com.eldanex.guachat.net.request.FollowRequest;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.EmptyPageView;
import com.eldanex.guachat.widget.MyListView;
import com.eldanex.guachat.widget.PullDownView;
import com.eldanex.guachat.widget.PullUpdateListener;
import com.eldanex.guachat.widget.TitleView;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalWorkListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    private TitleView titleView;
    private ViewFlipper viewFlipper;
    RadioGroup worksChoiceGroup;
    PullDownView mvPullDownView;
    PullDownView musicPullDownView;
    MyListView mvListView;
    MyListView musicListView;

    ScrollView musicEmptyView;
    ScrollView mvEmptyView;
    SingWorkAdapter mvAdapter;
    SingWorkAdapter musicAdapter;
    /**
     * mvParams takes type 302 data and musicParams takes type 304 data, while typedWorks takes
     * type 303 lists. Each stays null until its first response arrives.
     */
    HashMap<String, Object> mvParams;
    HashMap<String, Object> musicParams;
    public HashMap<String, ArrayList> typedWorks;
    /**
     * Both request objects are tagged with this activity's toString() and share httpListener (set
     * in onCreate), so every response comes back through one listener.
     */
    FollowRequest workListRequest;
    WorkDetailRequest workStatsRequest;

    private HttpListener httpListener = new WorkListHttpListener(this);

    UserInfo user;
    /**
     * Page numbers start at 0 and are overwritten with response.page on every list response of
     * their tab, whether it is a first page or a later one.
     */
    public int mvPage = 0;
    public int musicPage = 0;
    public int pageSize = 10;

    @Override
    protected final boolean shouldUsePrefs() {
        return true;
    }

    /**
     * One update listener serves both pull-down views and both list views (wired in onCreate), so
     * a pull or load-more on either tab ends up in the same handler.
     */
    private PullUpdateListener updateHandler = new WorkListUpdateListener(this);
    private View.OnClickListener clickListener = new WorkListClickListener(this);

    /**
     * Only the adapter of the checked radio button is updated here. The other tab gets the latest
     * maps when showMvList or showMusicList runs for it. Both adapters receive mvParams as params
     * and musicParams as extraParams. If the checked tab's adapter does not exist yet, nothing
     * happens and the data waits in the maps.
     */
    final void refreshAdapterData() {
        if (worksChoiceGroup.getCheckedRadioButtonId() == R.id.radio_button_mv) {
            if (mvAdapter != null) {
                mvAdapter.params = mvParams;
                mvAdapter.typedWorks = typedWorks;
                mvAdapter.extraParams = musicParams;
                mvAdapter.notifyDataSetChanged();
            }
            return;
        }
        if (musicAdapter != null) {
            musicAdapter.params = mvParams;
            musicAdapter.typedWorks = typedWorks;
            musicAdapter.extraParams = musicParams;
            musicAdapter.notifyDataSetChanged();
        }
    }

    // Handles the stats responses and the first page of the mv (311) or music (310) list.
    static void onWorkListResult(PersonalWorkListActivity activity, HttpResponse response) {
        // Types 302, 303 and 304 answer the three stats lookups sent after each page, while 311
        // and 310 are first pages. Any other type only falls through to the refresh completion at
        // the end.
        switch (response.request.type) {
            case 302:
                // The first response's map object is adopted directly, and later ones are merged
                // with putAll, so a repeated key takes the newer value. For example, {a=1} merged
                // with {a=2, b=3} gives {a=2, b=3}.
                if (activity.mvParams == null) {
                    activity.mvParams = (HashMap) response.dataMap;
                } else {
                    activity.mvParams.putAll(response.dataMap);
                }
                activity.refreshAdapterData();
                break;
            case 303:
                if (activity.typedWorks == null) {
                    activity.typedWorks = (HashMap) response.listMap;
                } else {
                    activity.typedWorks.putAll(response.listMap);
                }
                activity.refreshAdapterData();
                break;
            case 304:
                if (activity.musicParams == null) {
                    activity.musicParams = (HashMap) response.dataMap;
                } else {
                    activity.musicParams.putAll(response.dataMap);
                }
                activity.refreshAdapterData();
                break;
            // A fresh adapter replaces any earlier one, so a refresh starts the music list over
            // from this page and drops the pages appended before it. ownerMode is set to 1 only
            // when the shown user is the logged-in user, and otherwise keeps the adapter's
            // default.
            case 310: {
                activity.musicPage = response.page;
                ArrayList list = response.list;
                activity.musicAdapter = new SingWorkAdapter(activity, list, activity.musicListView);
                activity.musicAdapter.workType = 2;
                activity.musicAdapter.userName = activity.user.nickName;
                if (activity.user.uid == UserManager.getInstance().getUserId()) {
                    activity.musicAdapter.ownerMode = 1;
                }
                activity.musicAdapter.setList(list);
                activity.musicAdapter.setListView(activity.musicListView);
                activity.musicListView.setAdapter(activity.musicAdapter);
                // With items present, the list is put back as the pull-down's content if the empty
                // page had replaced it. Child 0, the header, is kept and every other child is
                // removed. The stats lookups then cover only this page's items: ids for the
                // counts, and keys for the other two lookups.
                if (list != null && list.size() > 0) {
                    if (activity.musicListView.getParent() != activity.musicPullDownView) {
                        View header = activity.musicPullDownView.getChildAt(0);
                        activity.musicPullDownView.removeAllViews();
                        activity.musicPullDownView.addView(header);
                        activity.musicPullDownView.addView(activity.musicListView);
                    }
                    String ids = WorkDetailRequest.joinIds(list);
                    String keys = WorkDetailRequest.joinKeys(list);
                    activity.workStatsRequest.requestCounts(ids);
                    activity.workStatsRequest.requestTypedWorks(keys);
                    activity.workStatsRequest.requestExtras(keys);
                } else {
                    // The empty page is inflated once and reused on later empty results. Its text
                    // depends on whether the works are the viewer's own. The -1, -1 layout params
                    // are MATCH_PARENT in both directions.
                    if (activity.musicEmptyView == null) {
                        activity.musicEmptyView = new ScrollView(activity);
                        activity.musicEmptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                        LayoutInflater.from(activity).inflate(R.layout.empty_page, activity.musicEmptyView);
                        EmptyPageView emptyPage = (EmptyPageView) activity.musicEmptyView.getChildAt(0);
                        if (activity.user.uid == UserManager.getInstance().getUserId()) {
                            emptyPage.setContentText(R.string.no_Music_Self_Tip);
                        } else {
                            emptyPage.setContentText(R.string.no_Work_Tip);
                        }
                        emptyPage.setBackgroundColor(activity.getResources().getColor(R.color.milk_yellow));
                    }
                    // This detaches the list, so a later non-empty page fails the parent check
                    // above and reattaches it.
                    View header = activity.musicPullDownView.getChildAt(0);
                    activity.musicPullDownView.removeAllViews();
                    activity.musicPullDownView.addView(header);
                    activity.musicPullDownView.addView(activity.musicEmptyView);
                }
                activity.updateLoadState(response);
                // This re-enables the tab switch that showMusicList disabled while the first page
                // was loading.
                activity.worksChoiceGroup.setEnabled(true);
                break;
            }
            // This mirrors the music case for the mv tab, with its own empty-page text and view.
            case 311: {
                activity.mvPage = response.page;
                ArrayList list = response.list;
                activity.mvAdapter = new SingWorkAdapter(activity, list, activity.mvListView);
                activity.mvAdapter.workType = 2;
                activity.mvAdapter.userName = activity.user.nickName;
                if (activity.user.uid == UserManager.getInstance().getUserId()) {
                    activity.mvAdapter.ownerMode = 1;
                }
                activity.mvAdapter.setList(list);
                activity.mvAdapter.setListView(activity.mvListView);
                activity.mvListView.setAdapter(activity.mvAdapter);
                if (list != null && list.size() > 0) {
                    if (activity.mvListView.getParent() != activity.mvPullDownView) {
                        View header = activity.mvPullDownView.getChildAt(0);
                        activity.mvPullDownView.removeAllViews();
                        activity.mvPullDownView.addView(header);
                        activity.mvPullDownView.addView(activity.mvListView);
                    }
                    String ids = WorkDetailRequest.joinIds(list);
                    String keys = WorkDetailRequest.joinKeys(list);
                    activity.workStatsRequest.requestCounts(ids);
                    activity.workStatsRequest.requestTypedWorks(keys);
                    activity.workStatsRequest.requestExtras(keys);
                } else {
                    if (activity.mvEmptyView == null) {
                        activity.mvEmptyView = new ScrollView(activity);
                        activity.mvEmptyView.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
                        LayoutInflater.from(activity).inflate(R.layout.empty_page, activity.mvEmptyView);
                        EmptyPageView emptyPage = (EmptyPageView) activity.mvEmptyView.getChildAt(0);
                        if (activity.user.uid == UserManager.getInstance().getUserId()) {
                            emptyPage.setContentText(R.string.no_Mv_Self_Tip);
                        } else {
                            emptyPage.setContentText(R.string.no_Work_Tip);
                        }
                        emptyPage.setBackgroundColor(activity.getResources().getColor(R.color.milk_yellow));
                    }
                    View header = activity.mvPullDownView.getChildAt(0);
                    activity.mvPullDownView.removeAllViews();
                    activity.mvPullDownView.addView(header);
                    activity.mvPullDownView.addView(activity.mvEmptyView);
                }
                activity.updateLoadState(response);
                activity.worksChoiceGroup.setEnabled(true);
                break;
            }
            default:
                break;
        }
        // Every response handled here, including stats responses and unknown types, ends the
        // refresh animation on both pull-down views, not just the active one.
        activity.musicPullDownView.completeRefresh(AppUtils.getRefreshTime());
        activity.mvPullDownView.completeRefresh(AppUtils.getRefreshTime());
    }

    // Appends a further page of the mv (311) or music (310) list.
    static void onMoreWorksResult(PersonalWorkListActivity activity, HttpResponse response) {
        switch (response.request.type) {
            case 310: {
                activity.musicPage = response.page;
                ArrayList list = response.list;
                activity.musicAdapter.list.addAll(list);
                activity.musicAdapter.notifyDataSetChanged();
                String ids = WorkDetailRequest.joinIds(list);
                String keys = WorkDetailRequest.joinKeys(list);
                activity.workStatsRequest.requestCounts(ids);
                activity.workStatsRequest.requestTypedWorks(keys);
                activity.workStatsRequest.requestExtras(keys);
                activity.updateLoadState(response);
                break;
            }
            case 311: {
                activity.mvPage = response.page;
                ArrayList list = response.list;
                activity.mvAdapter.list.addAll(list);
                activity.mvAdapter.notifyDataSetChanged();
                String ids = WorkDetailRequest.joinIds(list);
                String keys = WorkDetailRequest.joinKeys(list);
                activity.workStatsRequest.requestCounts(ids);
                activity.workStatsRequest.requestTypedWorks(keys);
                activity.workStatsRequest.requestExtras(keys);
                activity.updateLoadState(response);
                break;
            }
            default:
                break;
        }
    }

    static void refreshLoadState(PersonalWorkListActivity activity, HttpResponse response) {
        activity.updateLoadState(response);
    }

    /**
     * The footer offers tap-to-load-more while response.total exceeds the loaded count. For
     * example, 20 loaded of 25 shows it, and 25 of 25 hides it. Nothing changes before the tab's
     * adapter exists.
     */
    private void updateLoadState(HttpResponse response) {
        // Responses of other types, such as stats responses, leave both footers unchanged.
        if (response.request.type == 311) {
            if (mvAdapter != null) {
                if (response.total > mvAdapter.getCount()) {
                    mvListView.showTapToLoadMore();
                } else {
                    mvListView.hideFooter();
                }
            }
        } else if (response.request.type == 310) {
            if (musicAdapter != null) {
                if (response.total > musicAdapter.getCount()) {
                    musicListView.showTapToLoadMore();
                } else {
                    musicListView.hideFooter();
                }
            }
        }
    }

    /**
     * The first visit resets the pull-down to header plus list, disables the tab switch until the
     * first page arrives, shows the refresh state and asks the shared update listener to load.
     * Later visits do not reload. They only hand the current maps to the existing adapter.
     */
    private void showMvList() {
        this.viewFlipper.setDisplayedChild(0);
        if (mvAdapter == null) {
            View localPullDwonView = mvPullDownView.getChildAt(0);
            mvPullDownView.removeAllViews();
            mvPullDownView.addView(localPullDwonView);
            mvPullDownView.addView(mvListView);
            worksChoiceGroup.setEnabled(false);
            mvPullDownView.beginRefresh();
            updateHandler.onRefresh();
        } else {
            mvAdapter.params = mvParams;
            mvAdapter.typedWorks = typedWorks;
            mvAdapter.extraParams = musicParams;
            mvAdapter.notifyDataSetChanged();
        }
    }

    private void showMusicList() {
        this.viewFlipper.setDisplayedChild(1);
        if (musicAdapter == null) {
            View localPullDwonView = musicPullDownView.getChildAt(0);
            musicPullDownView.removeAllViews();
            musicPullDownView.addView(localPullDwonView);
            musicPullDownView.addView(musicListView);
            worksChoiceGroup.setEnabled(false);
            musicPullDownView.beginRefresh();
            updateHandler.onRefresh();
        } else {
            musicAdapter.params = mvParams;
            musicAdapter.typedWorks = typedWorks;
            musicAdapter.extraParams = musicParams;
            musicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.radio_button_mv:
                this.removePref(String.valueOf(user.uid));
                this.showMvList();
                break;
            case R.id.radio_button_music:
                this.markPrefFlag(String.valueOf(user.uid));
                this.showMusicList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_works);
        this.titleView = (TitleView) findViewById(R.id.title);
        titleView.setupTitle(-1, R.drawable.btn_back_selector, -1,
                0, View.GONE);
        this.titleView.leftButton.setOnClickListener(clickListener);

        this.viewFlipper = (ViewFlipper) findViewById(R.id.works_view_flipper);
        worksChoiceGroup = (RadioGroup) this.findViewById(R.id.works_choicegroup);
        mvPullDownView = (PullDownView) findViewById(R.id.mvWorksPullDownView);
        musicPullDownView = (PullDownView) findViewById(R.id.musicWorksPullDownView);

        this.mvListView = (MyListView) findViewById(R.id.mvWorkListView);
        this.musicListView = (MyListView) findViewById(R.id.musicWorkListView);

        // Without a USER extra the activity closes at once, because every later step reads
        // user.uid or user.nickName.
        this.user = (UserInfo) this.getIntent().getSerializableExtra("USER");
        if (this.user == null) {
            this.finish();
            return;
        }

        if (this.user.uid == UserManager.getInstance().getUserId()) {
            this.titleView.titleText.setText(R.string.my_works);
        } else {
            this.titleView.titleText.setText(R.string.his_works);
        }

        workListRequest = new FollowRequest(this.toString());
        workStatsRequest = new WorkDetailRequest(this.toString());
        workListRequest.setHttpListener(httpListener);
        workStatsRequest.setHttpListener(httpListener);
        musicPullDownView.setUpdateHandle(updateHandler);
        this.musicListView.setUpdateHandle(updateHandler);
        this.mvPullDownView.setUpdateHandle(updateHandler);
        this.mvListView.setUpdateHandle(updateHandler);

        // The listener is attached only after check(), so the initial selection does not run
        // onCheckedChanged or rewrite the preference. The matching show method is called directly
        // instead.
        if (this.getPrefFlag(String.valueOf(this.user.uid)) == 0) {
            this.worksChoiceGroup.check(R.id.radio_button_mv);
            this.showMvList();
        } else {
            this.worksChoiceGroup.check(R.id.radio_button_music);
            this.showMusicList();
        }
        worksChoiceGroup.setOnCheckedChangeListener(this);
    }
}
