/*
 * Runs from the RoomCategoryAdapter constructor, so category icons can be decoded off the UI
 * thread before rows ask for them. loadCategoryImage reads the same cache keys and decodes a file
 * itself when its key is still missing.
 */
package com.eldanex.guachat.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.eldanex.guachat.GuaGuaApplication;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes every asset under leftcate in the background and fills RoomCategoryAdapter.bitmapCache.
 */
final class CategoryImageLoadTask extends AsyncTask<Void, Void, Void> {

	final RoomCategoryAdapter owner;

	CategoryImageLoadTask(RoomCategoryAdapter owner) {
		super();
		this.owner = owner;
	}

	private Void loadCategoryBitmaps() {
		try {
			// The folder is listed through the adapter's context, but each file is opened through
			// the application instance. A failure listing the folder ends the whole task, while a
			// failure on one file skips only that file.
			String[] assetFiles = owner.context.getResources()
					.getAssets()
					.list("leftcate");
			for (int i = 0; i < assetFiles.length; i++) {
				String imagePath = assetFiles[i];
				Bitmap bitmap = null;
				InputStream inputStream = null;
				try {
					String filePath = "leftcate"
							+ File.separator
							+ imagePath;
					
					inputStream = GuaGuaApplication.getInstance().getAssets()
							.open(filePath);
					bitmap = BitmapFactory.decodeStream(inputStream);
					// The key is the bare file name without the folder, e.g. "7a.png", which is
					// the form loadCategoryImage looks up. A null result from decodeStream is
					// stored too, and a lookup treats it as missing.
					RoomCategoryAdapter.bitmapCache.put(
									imagePath, bitmap);
				} catch (IOException e) {
				} finally {
					if (inputStream != null) {
						try {
							inputStream.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		} catch (NumberFormatException ignored) {
		} catch (IllegalArgumentException ignored) {
		} catch (IOException ignored) {
		}
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return loadCategoryBitmaps();
	}

}
