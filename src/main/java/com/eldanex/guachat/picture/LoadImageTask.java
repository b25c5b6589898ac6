package com.eldanex.guachat.picture;

import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.bitmap.ScaledBitmapDecoder;

import java.io.File;
import java.io.IOException;

/**
 * Reads the picture to crop (imagePath) off the main thread, with the turn its camera noted (EXIF),
 * which the saved crop gets; then the crop screen shows it. A file that is no picture closes the
 * screen with a message.
 */
final class LoadImageTask extends AsyncTask<Void, Void, Bitmap> {
	private final CropImageActivity owner;
	private int degrees;

	LoadImageTask(CropImageActivity owner, byte unused) {
		this.owner = owner;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		if (owner.imagePath == null) {
			return null;
		}
		try {
			int orientation = new ExifInterface(owner.imagePath).getAttributeInt(ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
					: orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
							: orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
		} catch (IOException e) {
			degrees = 0;
		}
		return ScaledBitmapDecoder.decodeFile(owner.imagePath);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (bitmap == null) {
			Toast.makeText(owner, R.string.selectphoto_notvalid, Toast.LENGTH_SHORT).show();
			owner.finish();
			return;
		}
		owner.sourceBitmap = bitmap;
		owner.sourceUri = Uri.fromFile(new File(owner.imagePath));
		owner.rotationDegrees = degrees;
		CropImageActivity.startBackgroundJob(owner);
	}
}
