/*
 * Binds WorkInfo rows into work_item views, taking each row's singer, counts and comments from
 * three loosely typed maps that the owner assigns to the public fields. find tries the work id,
 * then WorkDetailRequest's key for the work, then the anchor id as text, so one lookup serves a
 * map keyed in any of those ways. A tap goes through openWork, which chooses the video or the
 * music player by work.type.
 */
package com.eldanex.guachat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.MusicActivity;
import com.eldanex.guachat.activity.VideoActivity;
import com.eldanex.guachat.bean.UserDetail;
import com.eldanex.guachat.bean.WorkInfo;
import com.eldanex.guachat.bean.WorkStats;
import com.eldanex.guachat.net.request.WorkDetailRequest;
import com.eldanex.guachat.util.AppUtils;
import com.eldanex.guachat.widget.RemoteImageView;
import com.eldanex.modules.widget.BaseListAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of works: singer, work name, date, an MV mark, play count and scores, and the latest
 * comment. The maps come from WorkDetailRequest, by work id, key or singer uid: params the counts
 * (WorkStats), typedWorks the comments, extraParams the singers (UserDetail). mode 1 lists one
 * song's works by many singers; otherwise the works are userName's, ownerMode 1 when they are the
 * logged-in user's own. A tap plays the work.
 */
public class SingWorkAdapter extends BaseListAdapter<WorkInfo> {

	/**
	 * Any value other than 1 lets a non-null userName replace each work's own name in the rows.
	 */
	public int mode;
	/**
	 * Passed unchanged to the player as workType.
	 */
	public int workType;
	/**
	 * Read when a row is tapped: 1 opens the work as one's own (type 1), any other value as
	 * another's (type 2).
	 */
	public int ownerMode;
	public String userName;
	/**
	 * Any of the three maps may be left null; find then returns null and that part of the row
	 * stays blank.
	 */
	public HashMap<String, Object> params;
	public HashMap<String, ArrayList> typedWorks;
	public HashMap<String, Object> extraParams;

	public SingWorkAdapter(Activity activity, ArrayList<WorkInfo> list, ListView listView) {
		super(activity);
		setList(list);
		setListView(listView);
	}

	/** Opens the player of the work: type 1 for one's own work, 2 for another's. */
	public static void openWork(Activity activity, WorkInfo work, int workType, int type) {
		// Type 4 opens VideoActivity; this is the same value that shows mvIcon in getView.
		Intent intent = new Intent(activity, work.type == 4 ? VideoActivity.class : MusicActivity.class);
		intent.putExtra("UID", work.anchorId);
		intent.putExtra("nickname", work.userName);
		intent.putExtra("workname", work.name);
		intent.putExtra("workId", work.workId);
		intent.putExtra("workURL", work.voiceUrl);
		intent.putExtra("workType", workType);
		intent.putExtra("fromType", 1);
		// fromType is always 1 here, while type comes from the caller.
		intent.putExtra("type", type);
		intent.putExtra("workInfo", work);
		activity.startActivity(intent);
	}

	/**
	 * Returns the first non-null value among the three keys. Callers cast the result to the class
	 * they expect from that map, so a value of another class throws ClassCastException at the call
	 * site.
	 */
	private static Object find(HashMap map, WorkInfo work) {
		if (map == null) {
			return null;
		}
		Object value = map.get(work.workId);
		if (value == null) {
			value = map.get(WorkDetailRequest.buildKey(work));
		}
		// E.g. when neither workId nor the built key is present and anchorId is 52, the value
		// stored under "52" is returned.
		return value != null ? value : map.get(String.valueOf(work.anchorId));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.work_item, parent, false);
		}
		final WorkInfo work = items.get(position);
		UserDetail singer = (UserDetail) find(extraParams, work);
		RemoteImageView head = (RemoteImageView) convertView.findViewById(R.id.user_head_image);
		head.setDefaultImage(R.drawable.head_default_box);
		head.setImageUrl(singer == null ? null : singer.headUrl);
		// A found singer's nickName wins over both names; otherwise, e.g. with mode 0 and userName
		// "A", every row reads "A", and with mode 1 each row reads its own work.userName.
		String name = mode != 1 && userName != null ? userName : work.userName;
		((TextView) convertView.findViewById(R.id.user_name)).setText(singer != null ? singer.nickName : name);
		((TextView) convertView.findViewById(R.id.music_name)).setText(work.name);
		((TextView) convertView.findViewById(R.id.date_time)).setText(AppUtils.formatTime(work.dateTime));
		convertView.findViewById(R.id.mvIcon).setVisibility(work.type == 4 ? View.VISIBLE : View.GONE);
		// With no stats found, all three count views are set to empty text.
		WorkStats stats = (WorkStats) find(params, work);
		((TextView) convertView.findViewById(R.id.play_times)).setText(stats == null ? "" : String.valueOf(stats.playTimes));
		((TextView) convertView.findViewById(R.id.visionScore)).setText(stats == null ? "" : String.valueOf(stats.visionScore));
		((TextView) convertView.findViewById(R.id.skillScore)).setText(stats == null ? "" : String.valueOf(stats.skillScore));
		// Only the first comment is shown, through String.valueOf, so that element's toString is
		// what appears.
		ArrayList comments = (ArrayList) find(typedWorks, work);
		TextView comment = (TextView) convertView.findViewById(R.id.comment_text);
		comment.setText(comments == null || comments.isEmpty() ? "" : String.valueOf(comments.get(0)));
		// The comment area is hidden both when no list is found and when the list is empty.
		convertView.findViewById(R.id.commentsRoot).setVisibility(comments == null || comments.isEmpty() ? View.GONE : View.VISIBLE);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The fields are read at tap time, so changes made after rows are shown still
				// apply to them.
				openWork((Activity) context, work, workType, ownerMode == 1 ? 1 : 2);
			}
		});
		return convertView;
	}
}
