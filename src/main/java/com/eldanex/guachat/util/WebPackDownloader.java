/*
 * Background thread that downloads the web pack zip named by WebPackManager's version and URL,
 * making up to three attempts. On success it extracts the zip into the app's www directory and
 * deletes it. It always clears WebPackManager.downloadThread at the end, so checkForUpdate can
 * start another download later.
 */
package com.eldanex.guachat.util;

import com.eldanex.modules.util.Closeables;
import com.eldanex.modules.util.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 
 * WebPack下载器
 */
final class WebPackDownloader extends Thread {
	
	private WebPackDownloader() {
	}
	
	WebPackDownloader(byte b) {
		this();
	}
	
	@Override
	public final void run() {
		boolean success = false;
		String zipPath = "/data/data/com.eldanex.guagua/guagua" + File.separator + WebPackManager.webVersion + ".zip";
		NetUtils.ensureDirectory(new File("/data/data/com.eldanex.guagua/guagua"));
		File zipFile = new File(zipPath);
		int retry = 0;
		// retry++ < 3 lets the loop run with retry at 0, 1 and 2, so there are at most three
		// attempts.
		while (retry++ < 3) {
			success = downloadFile(zipFile);
			if (success) {
				break;
			}
		}
		
		if (success) {
			unzipTo(zipFile, "/data/data/com.eldanex.guagua/guagua/www");
			// The zip is deleted after extraction whatever unzipTo returns.
			zipFile.delete();
		}
		
		WebPackManager.downloadThread = null;
	}
	
	/**
	 * Deletes the old target and extracts into a sibling "_temp" directory, then renames that into
	 * place. If extraction fails, the target is left absent, and getWebUrl then falls back to the
	 * bundled pages.
	 */
	private static boolean unzipTo(File zip, String targetDir){
		boolean success = false;
		try {
			// The trailing separator is dropped so that "_temp" makes a sibling, not a child:
			// "…/www/" gives "…/www_temp".
			if (targetDir.endsWith(File.separator)) {
				targetDir = targetDir.substring(0, targetDir.length() - 1);
			}
			File file = new File(targetDir);
			deleteRecursively(file);
			ZipExtractor extractor = new ZipExtractor(2048);
			String tempDir = targetDir + "_temp";
			if (extractor.extractAll(zip.getAbsolutePath(), tempDir)) {
				new File(tempDir).renameTo(file);
				success = true;
			}
		} catch (Exception e) {
			success = false;
		}
		return success;
	}
	
	/**
	 * Depth-first: children are deleted before their directory, because File.delete only removes
	 * empty directories.
	 */
	static void deleteRecursively(File file){
		if (file.exists()) {
			if (file.isDirectory()) {
				File[] files = file.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursively(files[i]);
				}
			}
			file.delete();
		}
	}
	
	/**
	 * Returns true only after the whole stream has been copied. Any exception deletes the partial
	 * file and returns false, and the connect timeout is 60 s.
	 */
	private static boolean downloadFile(File targetFile){
		InputStream input = null;
		FileOutputStream output = null;
		HttpURLConnection con = null;
		try {
			if (targetFile.exists()) {
				targetFile.delete();
			}
			// The pack becomes local pages, so it is fetched over https only.
			URL url = new URL(WebPackManager.webDownloadUrl.replaceFirst("^http://", "https://"));
			
			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(60000);
			con.connect();
			input = con.getInputStream();
			output = new FileOutputStream(targetFile);
			byte[] buf = new byte[1024];
			int readBytes;
			while ((readBytes = input.read(buf)) != -1) {
				output.write(buf, 0, readBytes);
			}
			
			return true;
		} catch (Exception e) {
			targetFile.delete();
			return false;
		} finally {
			Closeables.closeQuietly(output);
			Closeables.closeQuietly(input);
			if (con != null) {
				con.disconnect();
			}
		}
	}
}
