package com.eldanex.guachat.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.eldanex.guachat.util.Md5Utils;
import com.eldanex.guachat.util.StorageManager;
import com.eldanex.modules.core.http.HttpManager;
import com.eldanex.modules.util.Closeables;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ImageView that shows a picture by its URL: from memory, else from its file in the image
 * cache folder, else fetched (through the guachat.server setting) and saved there. The default
 * image shows meanwhile and when there is no picture. A view reused for another URL before its
 * picture came keeps the later one.
 */
public class RemoteImageView extends ImageView {

	/** Called when the picture is shown (fetched, or from memory). */
	public interface LoadOkListener {
		void onLoadOk(RemoteImageView view);
	}

	/**
	 * Pictures in memory by URL; past an eighth of the heap the least recently used are let go.
	 * Main thread only.
	 */
	public static final HashMap<String, Bitmap> imageCache = new LinkedHashMap<String, Bitmap>(16, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<String, Bitmap> eldest) {
			long bytes = 0;
			for (Bitmap bitmap : values()) {
				bytes += bitmap.getByteCount();
			}
			Iterator<Bitmap> oldest = values().iterator();
			while (bytes > Runtime.getRuntime().maxMemory() / 8 && size() > 1) {
				bytes -= oldest.next().getByteCount();
				oldest.remove();
			}
			return false;
		}
	};
	/** The views waiting for each URL being fetched. Main thread only. */
	public static final HashMap<String, ArrayList<RemoteImageView>> pendingTasks = new HashMap<String, ArrayList<RemoteImageView>>();

	private static final ExecutorService loader = Executors.newFixedThreadPool(3);
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	public String imageUrl;
	private int defaultImage;
	private LoadOkListener loadOkListener;

	public RemoteImageView(Context context) {
		super(context);
	}

	public RemoteImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RemoteImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static String toCacheKey(String url) {
		return Md5Utils.md5(url);
	}

	/** The file the picture of the URL is (or will be) saved in. */
	public static String getLocalPath(String url) {
		return StorageManager.getInstance().getImageCacheDir() + toCacheKey(url);
	}

	public void setDefaultImage(int resId) {
		defaultImage = resId;
		if (imageUrl == null || !imageCache.containsKey(imageUrl)) {
			setImageResource(resId);
		}
	}

	public void setLoadOkListener(LoadOkListener listener) {
		loadOkListener = listener;
	}

	public void setImageUrl(String url) {
		imageUrl = url;
		Bitmap bitmap = url == null ? null : imageCache.get(url);
		if (bitmap != null) {
			setImageBitmap(bitmap);
			if (loadOkListener != null) {
				loadOkListener.onLoadOk(this);
			}
			return;
		}
		if (defaultImage != 0) {
			setImageResource(defaultImage);
		} else {
			setImageDrawable(null);
		}
		if (url == null || url.length() == 0) {
			return;
		}
		ArrayList<RemoteImageView> waiting = pendingTasks.get(url);
		if (waiting != null) {
			if (!waiting.contains(this)) {
				waiting.add(this);
			}
			return;
		}
		waiting = new ArrayList<RemoteImageView>();
		waiting.add(this);
		pendingTasks.put(url, waiting);
		fetch(url);
	}

	/** Shows the URL's picture, with the given default image (none when negative). */
	public void loadImage(String url, int defaultResId, AbsListView listView) {
		if (defaultResId > 0) {
			defaultImage = defaultResId;
		}
		setImageUrl(url);
	}

	public void load(String url, int defaultResId, AbsListView listView) {
		loadImage(url, defaultResId, listView);
	}

	private static void fetch(final String url) {
		loader.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = read(url);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						ArrayList<RemoteImageView> waiting = pendingTasks.remove(url);
						if (bitmap == null) {
							return;
						}
						imageCache.put(url, bitmap);
						if (waiting != null) {
							for (RemoteImageView view : waiting) {
								if (url.equals(view.imageUrl)) {
									view.setImageBitmap(bitmap);
									if (view.loadOkListener != null) {
										view.loadOkListener.onLoadOk(view);
									}
								}
							}
						}
					}
				});
			}
		});
	}

	/** The picture from its cache file, fetching the file first when missing; null if neither. */
	static Bitmap read(String url) {
		File file = new File(getLocalPath(url));
		if (!file.exists()) {
			InputStream in = null;
			OutputStream out = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(HttpManager.resolve(url)).openConnection();
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				in = connection.getInputStream();
				File part = new File(file.getPath() + ".part");
				out = new FileOutputStream(part);
				byte[] buffer = new byte[8192];
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
				}
				out.close();
				out = null;
				if (!part.renameTo(file)) {
					return null;
				}
			} catch (IOException e) {
				return null;
			} finally {
				Closeables.closeQuietly(in);
				Closeables.closeQuietly(out);
				if (connection != null) {
					connection.disconnect();
				}
			}
		}
		return BitmapFactory.decodeFile(file.getPath());
	}
}
