package com.eldanex.guachat.picture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.eldanex.guachat.R;
import com.eldanex.guachat.activity.personal.PictureCallback;
import com.eldanex.guachat.bitmap.ScaledBitmapDecoder;
import com.eldanex.guachat.util.StorageManager;
import com.eldanex.modules.util.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Where pictures are on the device, and saving them as JPEG files. */
public final class BitmapFileSaver {

	/** The file path of a picture's file:// or content:// Uri; null when it has none. */
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** Writes the bitmap as a JPEG file of that name in the cache folder; its path, or null if it can't be written. */
	public static String saveBitmap(Bitmap bitmap, String name) {
		File file = new File(StorageManager.getInstance().getCachePath(), name);
		return write(bitmap, file) ? file.getPath() : null;
	}

	/**
	 * Saves a copy of the picture file into the gallery (the Pictures folder, made known to the media
	 * scanner) and hands the copy to the callback; a file that is no picture is refused with a message
	 * and the screen closes.
	 */
	public static void saveToGallery(Activity activity, String path, PictureCallback callback) {
		Bitmap bitmap = path == null ? null : ScaledBitmapDecoder.decodeFile(path);
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		if (bitmap == null || !dir.isDirectory() && !dir.mkdirs() || !write(bitmap, file)) {
			Toast.makeText(activity, R.string.selectphoto_notvalid, Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		bitmap.recycle();
		activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		callback.onSaved(activity, file.getPath());
	}

	private static boolean write(Bitmap bitmap, File file) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			return false;
		} finally {
			Closeables.closeQuietly(out);
		}
	}
}
