/*
 * Runs the singer loader on a background thread, then on the main thread hands it to the owner as
 * the list adapter's data and adds a centered letter overlay to the window. The overlay and the
 * side bar's letter callback are set up only after loading, so the callback always finds list
 * positions in the finished loader.
 */
package com.eldanex.guachat.activity;

import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.eldanex.guachat.adapter.SingerListAdapter;
import com.eldanex.guachat.data.SingerLoader;
import com.eldanex.guachat.widget.LetterChangeListener;

import java.io.IOException;

/**
 * Loads the singers off the main thread, then shows them with the side letter bar: touching a
 * letter shows it large in the middle of the screen and moves the list to its singers.
 */
final class SingerLoadTask extends AsyncTask<Void, Void, SingerLoader> {
	private final SingerListActivity owner;

	SingerLoadTask(SingerListActivity owner) {
		this.owner = owner;
	}

	@Override
	protected SingerLoader doInBackground(Void... params) {
		SingerLoader loader = new SingerLoader(owner);
		try {
			loader.load();
		} catch (IOException e) {
			loader.close();
		}
		return loader;
	}

	@Override
	protected void onPostExecute(final SingerLoader loader) {
		// If the screen is already closing, the loader is closed and nothing is attached to the
		// departing window.
		if (owner.isFinishing()) {
			loader.close();
			return;
		}
		owner.songLoader = loader;
		owner.adapter = new SingerListAdapter(owner, loader);
		owner.listView.setAdapter(owner.adapter);

		owner.letterHint = new TextView(owner);
		owner.letterHint.setTextSize(48);
		owner.letterHint.setTextColor(0xFFFFFFFF);
		owner.letterHint.setBackgroundColor(0x99000000);
		owner.letterHint.setGravity(Gravity.CENTER);
		owner.letterHint.setVisibility(View.INVISIBLE);
		// A 96 dp square: on a display density of 2.0 this is 192 pixels per side.
		int size = (int) (96 * owner.getResources().getDisplayMetrics().density);
		// Not focusable and not touchable, so the overlay never takes key or touch input from the
		// list and side bar beneath it.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		owner.getWindowManager().addView(owner.letterHint, params);

		owner.sideBar.setTextView(owner.letterHint);
		owner.sideBar.setSideBarListener(new LetterChangeListener() {
			@Override
			public void onLetterChanged(int index) {
				owner.listView.setSelection(loader.getPosition(index));
			}
		});
	}
}
