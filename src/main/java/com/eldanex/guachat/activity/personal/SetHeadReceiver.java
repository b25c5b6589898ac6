package com.eldanex.guachat.activity.personal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.eldanex.guachat.bitmap.ScaledBitmapDecoder;

/**
 * A new head picture was chosen (the file in "headimage"): PrivateActivity shows it and the
 * cached picture of the head's address becomes that file.
 */
final class SetHeadReceiver extends BroadcastReceiver {
	private final PrivateActivity owner;

	SetHeadReceiver(PrivateActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String path = intent.getStringExtra("headimage");
		if ("com.eldanex.set_head_image".equals(intent.getAction()) && path != null) {
			owner.headImage.setImageBitmap(ScaledBitmapDecoder.decodeFile(path));
			if (owner.headImage.imageUrl != null) {
				PrivateActivity.copyCachedImage(owner.headImage.imageUrl, path);
			}
		}
	}
}
