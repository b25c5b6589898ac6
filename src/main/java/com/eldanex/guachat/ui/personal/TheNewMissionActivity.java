/*
 * Lists the new-user missions. onCreate builds an adapter that draws each DailyTask, registers a
 * MissionListener on the LoginStateManager dispatcher and sends the missions request. The answer
 * comes back through showMissions, which replaces the adapter's list. Each row's button gets a
 * RewardClickListener that asks the same MissionRequest for the reward. The listener is
 * unregistered in onDestroy.
 */
package com.eldanex.guachat.ui.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.DailyTask;
import com.eldanex.guachat.net.request.MissionRequest;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.widget.BaseListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 新手任务: the new-user missions with their rewards; a finished mission's reward is taken here
 * (state 0 open, 1 finished, 2 reward taken).
 */
public class TheNewMissionActivity extends Activity {

	MissionRequest request;
	MissionListener listener;
	BaseListAdapter<DailyTask> adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_mission);
		ListView list = (ListView) findViewById(R.id.mission_list);
		adapter = new BaseListAdapter<DailyTask>(this) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled: a reused view keeps its inflated layout, and every field, the
				// click listener included, is overwritten below so nothing of the previous task
				// remains.
				if (convertView == null) {
					convertView = View.inflate(context, R.layout.list_item_mission, null);
				}
				DailyTask task = items.get(position);
				((TextView) convertView.findViewById(R.id.mission_name)).setText(task.taskName);
				((TextView) convertView.findViewById(R.id.mission_desc)).setText(task.taskDesc);
				((TextView) convertView.findViewById(R.id.mission_reward)).setText(task.rewardNum);
				Button button = (Button) convertView.findViewById(R.id.mission_button);
				// Example: state 2 shows mission_done, 1 shows mission_get, and any other value, 0
				// included, shows mission_open.
				button.setText(task.state == 2 ? R.string.mission_done : task.state == 1 ? R.string.mission_get
						: R.string.mission_open);
				// Only a finished task whose reward is not yet taken (state 1) can be tapped.
				button.setEnabled(task.state == 1);
				button.setOnClickListener(new RewardClickListener(TheNewMissionActivity.this, task.taskId));
				return convertView;
			}
		};
		list.setAdapter(adapter);
		listener = new MissionListener(this);
		// Registering before requestNewMissions means the answer has a receiver whenever it
		// arrives.
		LoginStateManager.getInstance().getDispatcher().register(listener);
		request = new MissionRequest(toString());
		request.requestNewMissions();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here stops callbacks from reaching a destroyed activity.
		LoginStateManager.getInstance().getDispatcher().unregister(listener);
		super.onDestroy();
	}

	/** Shows the missions of the answer (as MissionManager.load reads it). */
	final void showMissions(String missions) throws JSONException {
		ArrayList<DailyTask> tasks = new ArrayList<DailyTask>();
		// A missing "list" or bad JSON throws JSONException to the caller before setList, so the
		// shown list stays unchanged.
		JSONArray list = new JSONObject(missions).getJSONArray("list");
		for (int i = 0; i < list.length(); i++) {
			tasks.add(new DailyTask(list.getJSONObject(i)));
		}
		adapter.setList(tasks);
	}
}
