/*
 * Runs an on-screen timer inside a fragment. Start hides the start button, shows the result
 * layout, zeroes the timing fields and posts the ticker. The ticker stamps the start time on its
 * first run, then writes the elapsed, lap and total labels every second and posts itself again.
 * Stop, and destroying the fragment, show the start button again and drop every posted ticker.
 */
package com.eldanex.guachat.ui.room;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.eldanex.guachat.R;

@SuppressLint("ValidFragment")
public class SpeedDialog extends Fragment implements View.OnClickListener {

	private Button stopButton;
	private TextView elapsedView;
	private TextView lapView;
	private TextView totalView;
	private View resultLayout;

	private long startTime;
	private long lapStartTime;
	private long lapTime;
	private long totalTime;

	private Handler handler = new Handler();
	private Runnable ticker;
	private Button startButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ticker = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.elapsedRealtime();
				// A zero start time marks the first tick after a start, so both start stamps take
				// this moment from the elapsed-realtime clock, which keeps counting through deep
				// sleep.
				if (startTime == 0) {
					startTime = now;
					lapStartTime = now;
				}
				lapTime = now - lapStartTime;
				totalTime = now - startTime;
				// Milliseconds become whole seconds before formatting: 75400 ms gives 75 s, shown
				// as 01:15.
				elapsedView.setText(DateUtils.formatElapsedTime((now - startTime) / DateUtils.SECOND_IN_MILLIS));
				lapView.setText(DateUtils.formatElapsedTime(lapTime / DateUtils.SECOND_IN_MILLIS));
				totalView.setText(DateUtils.formatElapsedTime(totalTime / DateUtils.SECOND_IN_MILLIS));
				// Reposting itself keeps the ticker going until stopTimer removes it.
				handler.postDelayed(this, DateUtils.SECOND_IN_MILLIS);
			}
		};
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the layout's root gets none of the container's layout
		// parameters.
		View view = inflater.inflate(R.layout.fragment_speed_input, null);

		startButton = (Button) view.findViewById(R.id.start_button);
		stopButton = (Button) view.findViewById(R.id.stop_button);

		elapsedView = (TextView) view.findViewById(R.id.elapsed_text);
		lapView = (TextView) view.findViewById(R.id.lap_text);
		totalView = (TextView) view.findViewById(R.id.total_text);

		resultLayout = view.findViewById(R.id.results_layout);

		startButton.setOnClickListener(this);
		stopButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.start_button:
			startButton.setVisibility(View.GONE);
			resultLayout.setVisibility(View.VISIBLE);
			// Every timing field resets to 0 on each start.
			startTime = 0;
			lapStartTime = 0;
			lapTime = 0;
			totalTime = 0;
			handler.post(ticker);
			break;
		case R.id.stop_button:
			stopTimer();
			break;
		}
	}

	private void stopTimer() {
		startButton.setVisibility(View.VISIBLE);
		resultLayout.setVisibility(View.GONE);
		// A null token removes every pending callback and message, so the ticker stops.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping here leaves nothing posted after the fragment is destroyed.
		stopTimer();
	}

}
