package com.eldanex.guachat.activity.personal;

import android.app.Activity;
import android.content.Intent;

import com.eldanex.guachat.picture.CropImageActivity;

/**
 * A picture saved to the gallery for the head: the crop screen cuts a square out of it and makes it
 * the head picture; its answer (the head's file as "dataPath", request 2005) goes to the screen
 * that saved it.
 */
public final class PictureCallback {

	public void onSaved(Activity activity, String path) {
		Intent intent = new Intent(activity, CropImageActivity.class);
		intent.putExtra("imagePath", path);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		activity.startActivityForResult(intent, 2005);
	}
}
