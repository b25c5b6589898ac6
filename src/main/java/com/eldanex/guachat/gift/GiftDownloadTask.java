/*
 * Downloads a gift's zip archive into a target directory on a background thread and extracts it
 * into a subfolder named after the gift's folderName. On success it hands the GIF found there to
 * GiftAnimManager for playback. execute takes the URL and then the target directory.
 */
package com.eldanex.guachat.gift;

import android.os.AsyncTask;

import com.eldanex.client.room.model.GiftItem;
import com.eldanex.guachat.util.StorageDirs;
import com.eldanex.guachat.util.ZipExtractor;

import java.io.File;

public final class GiftDownloadTask extends AsyncTask<String, Void, Object> {
	private GiftItem gift;

	final GiftController controller;

	private GiftAnimManager gifManager;

	public GiftDownloadTask(GiftController controller,
							GiftAnimManager gifManager,
	                        GiftItem item) {
		super();
	this.controller = controller;
		this.gifManager = gifManager;
		gift = item;
	}

	@Override
	protected final Object doInBackground(String... params) {
		String url = params[0];
		String toDir = params[1];
		File file = new File(toDir);
		// The target directory is deleted if present and then recreated before the archive is
		// written into it.
		if (file.exists()) {
			file.delete();
		}
		file.mkdirs();
		// For example, with folderName "x" the archive is toDir/x.zip and is extracted into
		// toDir/x.
		File toFile = new File(file, gift.folderName + ".zip");
		boolean result = controller.downloadFile(url, toFile);
		if (result) {
			ZipExtractor zipExtractor = new ZipExtractor(2049);
			result = zipExtractor.extractAll(toFile.getAbsolutePath(), file.getAbsolutePath()
					+ File.separator + gift.folderName);
		}
		// The boolean is boxed into the Object result, and onPostExecute casts it back.
		return result;
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean isSuccess = (Boolean) result;
		if (isSuccess) {
			// The GIF is looked up at giftDir/gifName/folderName/gifName.gif, so it only plays
			// when the toDir passed to execute was giftDir/gifName.
			String dirPath = StorageDirs.getGiftDir() + File.separator + gift.gifName;
			File gifFile = new File(dirPath + File.separator + gift.folderName, gift.gifName + ".gif");
			File folder = new File(dirPath);
			if (folder.exists() && gifFile.exists()) {
				gifManager.playGif(gifFile.getAbsolutePath());
			}
		}
	}

	@Override
	protected final void onPreExecute() {

	}
}
