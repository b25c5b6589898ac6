/*
 * Chooses which local copy of the web pages to open and when to fetch a newer one. setWebVersion
 * takes the latest pack version and URL from its caller and saves them to preferences.
 * loadWebVersion restores them at startup and reads the installed version from version.dat,
 * preferring the downloaded copy over the bundled assets. getWebUrl returns the downloaded message
 * page if present, otherwise the bundled one, and then calls checkForUpdate. That method starts
 * one WebPackDownloader when the known version is newer than the installed one, checking at most
 * once every two hours.
 */
package com.eldanex.guachat.util;

import android.content.Context;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.modules.util.Closeables;
import com.eldanex.modules.util.NetUtils;
import com.eldanex.modules.util.PrefsUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/** 
 * WebPack模式管理
 */
public final class WebPackManager {
	
	/**
	 * Installed pack version; loadWebVersion replaces it with readLocalVersion's result, which is
	 * 0 when version.dat cannot be read.
	 */
	private static int localVersion = 2;
	
	private static String fileScheme = "file://";
	
	private static String assetBasePath = fileScheme + "/android_asset/www";
	
	private static String messageHtmlPath = "/static/message.html";
	
	private static String messageUrl = assetBasePath + messageHtmlPath;
	
	/**
	 * Non-null while a download is running; WebPackDownloader sets it back to null when its run
	 * ends.
	 */
	static WebPackDownloader downloadThread;
	
	private static String versionFilePath = "/version.dat";
	
	public static int webVersion = 1;
	
	public static String webDownloadUrl = "https://webpack.example/static/web_pack/1.zip";
	
	public static String webPackNote = null;
	
	/**
	 * Starting at 0 makes the first checkForUpdate call check right away.
	 */
	private static long lastCheckTime = 0L;
	
	public static String getWebUrl() {
		String enterUrl = null;
		File webFolder = new File("/data/data/com.eldanex.guagua/guagua/www");
		if (webFolder.exists()) {
			File file;
			file = new File("/data/data/com.eldanex.guagua/guagua/www" + messageHtmlPath);
			if (file.exists()) {
			    StringBuffer sb = new StringBuffer();
				sb.append(fileScheme)
					.append("/data/data/com.eldanex.guagua/guagua/www")
					.append(messageHtmlPath);
				enterUrl = sb.toString();
			} else {
				// A www folder without the message page is treated as broken: it is deleted and
				// the bundled page is used instead.
				WebPackDownloader.deleteRecursively(webFolder);
				enterUrl = messageUrl;
			}
		} else {
			enterUrl = messageUrl;
		}
		
		checkForUpdate();
		return enterUrl;
	}
	
	public static void setWebVersion(int version, String downloadUrl, String updateNote) {
	    webPackNote = updateNote;
		// Only a higher version with a non-null URL is kept, but the note is always stored.
		// Example: with known version 3, server version 4 with a URL saves 4; server version 3, or
		// a null URL, changes only the note.
		if (version > webVersion) {
			if (downloadUrl != null) {
				webVersion = version;
			    webDownloadUrl = downloadUrl;
			    GuaGuaApplication app = GuaGuaApplication.getInstance();
			    PrefsUtils.putInt(app, "guagua", "web_ver", version);
			    PrefsUtils.putString(app, "guagua", "web_down_url", downloadUrl);
			}
		}
	}
	
	public static void loadWebVersion(Context context) {
		localVersion = readLocalVersion(context);
		webVersion = PrefsUtils.readInt(context, "guagua", "web_ver");
		webDownloadUrl = PrefsUtils.getString(context, "guagua", "web_down_url");
		// A non-positive saved version or a null saved URL falls back to the installed version, so
		// checkForUpdate finds nothing newer.
		if ((webVersion <= 0) || (webDownloadUrl == null)) {
			webVersion = localVersion;
		}
	}
	
	private static int readLocalVersion(Context context){
		int ver = 0;
		InputStream is = null;
		BufferedReader reader = null;
		try {
			File file = new File("/data/data/com.eldanex.guagua/guagua/www" + versionFilePath);
			// The downloaded copy's version.dat wins over the one in assets; only its first line
			// is parsed, with NetUtils.toInt.
			if (file.exists()) {
				reader = new BufferedReader(new FileReader(file));
				is = null;
			} else {
				is = context.getAssets().open("www" + versionFilePath);
			    reader = new BufferedReader(new InputStreamReader(is));
			}
			String ver_str = reader.readLine();
			ver = NetUtils.toInt(ver_str);
		} catch (Exception e) {
			
		} finally {
			Closeables.closeQuietly(is);
			Closeables.closeQuietly(reader);
		}
		return ver;
	}
	
	public static void checkForUpdate() {
		long now = System.currentTimeMillis();
		// check at most once every two hours
		if ((now - lastCheckTime) >= 7200000L) {
			// The two-hour window restarts even when nothing is started, for example when a
			// download is already running.
			lastCheckTime = now;
			if ((webVersion > localVersion) && (downloadThread == null)) {
				downloadThread = new WebPackDownloader((byte) 0);
				downloadThread.start();
			}
		}
	}
}
