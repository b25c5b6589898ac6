package com.eldanex.guachat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.eldanex.guachat.R;
import com.eldanex.guachat.model.TaskInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The popup of the day's first use: the task's image, which goes to the task listener when
 * tapped, and a close button for the close listener. It shows as soon as it is made.
 */
public class FirstUsePopup extends Dialog {

	public TaskInfo task;

	public FirstUsePopup(Activity activity, TaskInfo task, View.OnClickListener taskListener,
			View.OnClickListener closeListener) {
		super(activity);
		this.task = task;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.popup_first_use);
		ImageView image = (ImageView) findViewById(R.id.first_use_image);
		ImageLoader.getInstance().displayImage(task.imageUrl, image);
		image.setOnClickListener(taskListener);
		findViewById(R.id.first_use_close).setOnClickListener(closeListener);
		show();
	}
}
