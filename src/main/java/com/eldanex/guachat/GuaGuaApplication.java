/*
 * Sets up the app process. onCreate stores the singleton, opens the two databases, binds the
 * download service and starts the phone state service. It then registers the login callback types,
 * configures the image loader, and creates the push report listener and the report sender.
 * initAppInfo fills the HTTP parameters and login config and creates the LoginInitListener whose
 * progress isReady reports. The object also holds state that screens read and write: unread
 * counts, the download counter, screen size and the tab host.
 */
package com.eldanex.guachat;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.TabHost;

import com.eldanex.guachat.db.DatabaseHelper;
import com.eldanex.guachat.db.DownloadDatabase;
import com.eldanex.guachat.net.download.list.DownloadBinder;
import com.eldanex.guachat.net.download.list.DownloadService;
import com.eldanex.guachat.service.PhoneStateService;
import com.eldanex.guachat.model.UpdateInfo;
import com.eldanex.guachat.callback.GeneralCallback;
import com.eldanex.guachat.callback.ListDataCallback;
import com.eldanex.guachat.callback.NoticeCallback;
import com.eldanex.guachat.callback.RoomCallback;
import com.eldanex.guachat.callback.RoomResultCallback;
import com.eldanex.guachat.callback.UserCallback;
import com.eldanex.guachat.protocol.request.AppCacheHandler;
import com.eldanex.guachat.protocol.request.AppHttpConfig;
import com.eldanex.guachat.protocol.request.ReportRequest;
import com.eldanex.guachat.util.StorageDirs;
import com.eldanex.guachat.util.WebPackManager;
import com.eldanex.client.room.callback.RoomEventCallback;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.core.event.LoginStateManager;
import com.eldanex.modules.core.http.CacheManager;
import com.eldanex.modules.core.http.HttpManager;
import com.eldanex.modules.core.http.HttpParams;
import com.eldanex.modules.util.PrefsUtils;
import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class GuaGuaApplication extends GuaGuaApp{
	private UpdateInfo updateInfo = new UpdateInfo();
	private AppHttpConfig httpConfig;
	/**
	 * Set in onCreate, so getApp and getInstance return null before it runs; AppConfig's guest
	 * identity code reads preferences through it.
	 */
	private static GuaGuaApplication instance=null;
	/** Unread messages of the karaoke side's message tab. */
	public int unreadMessageCount;
	
	public static GuaGuaApplication getApp() {
		return instance;
	}

	public static GuaGuaApplication getInstance() {
		return instance;
	}

	/**
	 * True once the start-up init has run and the init report it sends has been answered.
	 */
	public final boolean isReady() {
		// loginInitListener is created in initAppInfo, and isLoginDone also waits for any re-login
		// the init result started, so this stays false until both have answered.
		return isInitialized() && loginInitListener != null && loginInitListener.isLoginDone();
	}

	LoginInitListener loginInitListener;
	
	public final UpdateInfo getUpdateInfo() {
		return this.updateInfo;
	}
	
	/** Report crash. */
	@Override
	public final void reportCrash(Throwable th) {
		MobclickAgent.reportError(this, th);
    }
	
	private DatabaseHelper databaseHelper;
	/**
	 * Returns the {@code DatabaseHelper} created in {@link #onCreate()}.
	 */
	public final DatabaseHelper getDatabaseHelper() {
		return databaseHelper;
	}

	private DownloadDatabase downloadDatabase;
	private DownloadService musicManager;
	/**
	 * Guarded by this object's lock through the three synchronized methods below, so increments
	 * and clears from different threads do not lose counts.
	 */
	private int newDownloadCount;

	/** The karaoke side's database (chosen accompaniments, local works, local music). */
	public final DownloadDatabase getDatabase() {
		return downloadDatabase;
	}

	/** The DownloadService, bound in onCreate: it downloads and removes the chosen accompaniments. */
	public final DownloadService getMusicManager() {
		return musicManager;
	}

	/** Accompaniments downloaded since the selected songs were last opened. */
	public final synchronized int getNewDownloadCount() {
		return newDownloadCount;
	}

	public final synchronized void clearNewDownloadCount() {
		newDownloadCount = 0;
	}

	public final synchronized void addNewDownloadCount() {
		newDownloadCount++;
	}

	@Override
	protected final void initAppInfo() {
		super.initAppInfo();
		HttpParams.appId = getString(R.string.push_app_id);
		HttpParams.appKey = getString(R.string.push_app_key);
		HttpParams.appSecret = getString(R.string.push_app_secret);
		HttpParams.vendor = getString(R.string.vendor_browser);
		// Loads the stored guest identity before building the login page addresses and the three
		// third-party platforms.
		AppConfig.initLoginConfig();
		WebPackManager.loadWebVersion(this);
		// Its constructor registers with the login dispatcher and sends the init and device-token
		// reports at once.
		loginInitListener = new LoginInitListener();
	}
	
	@Override
	public final boolean isCrashed() {
		return super.isCrashed();
	}
	
	public final void reportClientLogin() {
		// Nothing is reported until a client id has been stored under key_clientid.
		String clientId = PrefsUtils.getString(this, "guagua", "key_clientid");
		if (!TextUtils.isEmpty(clientId)) {
			int loginType = PrefsUtils.getInt(this, "guagua", "logintype");
			statistics.reportLogin(clientId, loginType);
		}
	}
	
	@Override
	public final void restartApp() {
		MobclickAgent.onKillProcess(this);
		super.restartApp();
	}
	
	/** Sends the client reports. */
	private ReportRequest statistics;
    
    public final void reportPushSettings() {
		String settingValue = PrefsUtils.getString(this, "guagua", "key_push_setting");
		if (!TextUtils.isEmpty(settingValue)) {
			// The stored value must hold at least six '|'-separated fields, else the array access
			// throws; statistics must also exist, so this needs onCreate to have run.
			String[] settings = settingValue.split("\\|");
			statistics.reportPushSetting(settings[0], settings[1], settings[2], 
					settings[3], settings[4], settings[5]);
		}
	}

	/**
	 * Counts push-setting report attempts; PushReportListener resends while it is at most 3, so
	 * starting at 1 allows three resends after the first failure.
	 */
	int reportRetries = 1;
	PushReportListener pushReportListener;
	
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		databaseHelper = new DatabaseHelper(this);
		downloadDatabase = new DownloadDatabase(this);
		// musicManager stays null until the service connects and becomes null again if it
		// disconnects, so getMusicManager callers must allow for null.
		bindService(new Intent(this, DownloadService.class), new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				if (service instanceof DownloadBinder) {
					musicManager = ((DownloadBinder) service).getService();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				musicManager = null;
			}
		}, BIND_AUTO_CREATE);
		startService(new Intent(this, PhoneStateService.class));
		
		int screenLayout = getResources().getConfiguration().screenLayout 
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		// The size bits give small 1, normal 2, large 3 and xlarge 4, so large and xlarge screens
		// get versionCode 2 and the rest get 1.
		versionCode = (screenLayout >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? 2 : 1;

		httpConfig = new AppHttpConfig();
		HttpManager.getInstance().setHttpConfig(httpConfig);
		CacheManager.getInstance().setCacheHandler(new AppCacheHandler());
		
		// The manager is set up and given every callback interface before the push report listener
		// joins its dispatcher below.
		LoginStateManager.getInstance();
		LoginStateManager.getInstance().init();
		LoginStateManager.getInstance().registerCallback(RoomCallback.class);
		LoginStateManager.getInstance().registerCallback(NoticeCallback.class);
		LoginStateManager.getInstance().registerCallback(UserCallback.class);
		LoginStateManager.getInstance().registerCallback(RoomResultCallback.class);
		LoginStateManager.getInstance().registerCallback(RoomEventCallback.class);
		LoginStateManager.getInstance().registerCallback(GeneralCallback.class);
		LoginStateManager.getInstance().registerCallback(ListDataCallback.class);
		
		final int maxMemory;
		if(android.os.Build.VERSION.SDK_INT>=5){
			// A sixth of the memory class in MB, cut by integer division before scaling: a 64 MB
			// class gives 64/6 = 10, so 10 MiB (10485760 bytes) of image memory cache.
			maxMemory = ((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() / 6 * 1024 * 1024;
		}else{
			maxMemory = 2 * 1024 * 1024;
		}
		defaultOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.wiperhall_jiazai)
				.showImageForEmptyUri(R.drawable.wiperhall_jiazai)
				.showImageOnFail(R.drawable.wiperhall_jiazai).cacheInMemory(true).cacheOnDisk(true).build();
		alternateOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.f_sp_p_v)
				.showImageForEmptyUri(R.drawable.f_sp_p_v).showImageOnFail(R.drawable.f_sp_p_v).cacheInMemory(true)
				.cacheOnDisk(true).build();
		File dir = StorageDirs.getImageDir();
		DiskCache diskCache;
		try {
			// A size-capped LRU disk cache in the image directory with MD5 file names; if it
			// cannot be opened, an unlimited cache on the same directory is used instead.
			diskCache = new LruDiskCache(dir, new Md5FileNameGenerator(), 24657920);
		} catch (IOException e) {
			diskCache = new UnlimitedDiskCache(dir);
		}
		// LIFO ordering loads the most recently requested images first, and only one size per
		// image is kept in memory.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this).denyCacheImageMultipleSizesInMemory().memoryCache(new LruMemoryCache(maxMemory)).memoryCacheSize(maxMemory).writeDebugLogs().diskCache(diskCache).defaultDisplayImageOptions(defaultOptions).tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(this) {
					@Override
					protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
						// Each image address is rewritten by HttpManager.resolve before the stream
						// is opened.
						return super.getStreamFromNetwork(HttpManager.resolve(imageUri), extra);
					}
				}).build();
		ImageLoader.getInstance().init(config);
		
		// Stays registered until the device-token report finishes, when it removes itself and
		// clears this field.
		pushReportListener = new PushReportListener(this);
		LoginStateManager.getInstance().getDispatcher().addListener(pushReportListener);

		// The sender used by reportClientLogin and reportPushSettings, so both need this line to
		// have run.
		statistics = new ReportRequest(toString());
		
		MobclickAgent.setDebugMode(true);
	}
	
	/**
	 * Built in onCreate, where defaultOptions becomes the image loader's default; both show a
	 * fixed placeholder while loading, for empty addresses and on failure, and both cache in
	 * memory and on disk.
	 */
	public static DisplayImageOptions defaultOptions;
	public static DisplayImageOptions alternateOptions;

	/** The screen's size in pixels, as measured by the screen that shows first. */
	public static int screenWidth;
	public static int screenHeight;

	/** Set when the user quits from the main tab: a start screen opened after that closes at once. */
	public boolean quitRequested;
	/** True while the karaoke main tab screen exists. */
	public boolean mainTabVisible;
	/** The karaoke main tab screen's TabHost. */
	public static TabHost tabHost;

	/** The Message tab's unread counts: feed, comments, private letters, notices. */
	public int dynamicCount;
	public int commentCount;
	public int privateCount;
	public int noticeCount;
}
