/*
 * Acts as an entry screen: it records the screen size, chooses the next activity and waits on a
 * worker thread. onCreate finishes at once if the application's quit flag is set or a "quit" extra
 * is present. Otherwise it stores the display size in GuaGuaApplication and ConfigStore. It picks
 * PageViewActivity on first run and MainTabActivity afterwards, then starts run() on a new thread.
 * run waits for the application to be ready and, unless back was pressed, sends message 1 to the
 * SplashHandler built with this activity.
 */
package com.eldanex.guachat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.R;
import com.eldanex.guachat.config.ConfigStore;

/**
 * 
 * Splash 启动页面，用于程序入口
 * 
 */
public class SplashActivity extends Activity implements Runnable {
	private SplashHandler splashHandler;
	Class<? extends Activity> targetActivity = null;
  /**
   * onKeyDown sets this on the UI thread, and run reads it on the worker thread.
   */
  private boolean exitRequested = false;

	@SuppressWarnings({ "deprecation" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (((GuaGuaApplication) getApplication()).quitRequested) {
			finish();
		} else {
			String quitOnCreate = getIntent().getStringExtra("quit");

			// The extra is matched as a substring. For example, "quit" or "doquit" finishes the
			// activity, while null or "exit" continues.
			if ((quitOnCreate != null) && quitOnCreate.contains("quit")) {
				finish();
			} else {

				setContentView(R.layout.activity_splash);

				DisplayMetrics dm = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(dm);
				GuaGuaApplication.screenWidth = dm.widthPixels;
				GuaGuaApplication.screenHeight = dm.heightPixels;
                // The size is kept both in static fields and in ConfigStore as decimal strings, so
                // a width of 720 is stored as "720".
                ConfigStore.put(-1, "ScreenWidth",String.valueOf(GuaGuaApplication.screenWidth));
                ConfigStore.put(-1, "ScreenHeight",String.valueOf(GuaGuaApplication.screenHeight));
				splashHandler = new SplashHandler(this);
				String status = ConfigStore.get(-1, "0.9.6");

                // A missing value or any value other than "1" counts as a first launch. Writing
                // "1" sends later launches to MainTabActivity.
                if (status == null || !status.equals("1")) {
          			targetActivity = PageViewActivity.class;
                    ConfigStore.put(-1, "0.9.6", "1");
                } else {
          			targetActivity = MainTabActivity.class;
                }

				Thread thread = new Thread(this);
				thread.start();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			// Only the first press counts; key repeats from holding the button are ignored.
			exitRequested = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void run() {
		long start = System.currentTimeMillis();
		// start is taken just before this line, so the elapsed time is about 0 and sleepTime is
		// about 2000. The thread sleeps roughly 2 s, then polls isReady every 100 ms.
		long sleepTime = 2000 - (System.currentTimeMillis() - start);
		if (sleepTime > 0) {
			try {
				Thread.sleep(sleepTime);
				// 等待应用初始化完成
				while (!GuaGuaApplication.getInstance().isReady()) {
					Thread.sleep(100);
				}
			} catch (InterruptedException e) {
			}
		}

          // This point is reached after the wait ends or is interrupted. A back press during the
          // wait stops navigation. Otherwise the message goes through the handler, because this
          // code runs on the worker thread.
          if (!exitRequested) {
				splashHandler.sendEmptyMessage(1);
          }
	}

}
