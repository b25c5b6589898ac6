/*
 * Runs accompaniment downloads one at a time. startDownload starts a DownloadThread when none is
 * running and otherwise marks the task as waiting (status 2); either way it saves the status
 * through AccompanyManager and broadcasts it. The service registers its own DownloadReceiver with
 * itself as the listener, so a status-20 broadcast frees the slot and starts the next waiting
 * task. cancelTask, deleteTask and resetAllTasks stop the running thread under the service lock:
 * cancel resets a task to 0, while delete marks it 30 and removes it. Clients reach the service
 * through the binder returned from onBind.
 */
package com.eldanex.guachat.net.download.list;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.os.IBinder;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.bean.SongInfo;
import com.eldanex.guachat.bean.AccompanyInfo;
import com.eldanex.guachat.data.AccompanyManager;
import com.eldanex.guachat.db.DownloadDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 伴奏下载服务, 一次只下载一首歌, 其他任务进入等待状态, 直到当前的任务结束
 */
public class DownloadService extends Service implements DownloadListener {
	private DownloadReceiver receiver;
	private DownloadMonitor monitor;	// 下载进度观察器
	/// 下载线程
	private DownloadThread currentThread;
	
	/** 与service连接的binder */
	private final IBinder binder = new DownloadBinder(this);
	
	/**
	 * 强制终止正在下载的线程
	 */
	private void stopAndClear() {
		// Locks the service instance, the same lock that startDownload, cancelTask and deleteTask
		// hold, so currentThread is not swapped halfway through.
		synchronized (this) {
			if (currentThread != null) {
				currentThread.stopDownload();
				currentThread = null;
			}
			AccompanyManager.reset();
		}
	}
	
	/**
	 * 恢复下一个等待中的下载任务
	 */
	private void startPendingTask() {
		// The "status=2" query yields one waiting task or null. Null means nothing is queued, so
		// no thread is started.
		AccompanyInfo nextTask = AccompanyManager.query("status=2");
		if (nextTask != null) {
			startDownload(nextTask);
		}
	}
	
	/**
	 * 停止所有下载, 下载中和等待中的任务状态重置为0
	 */
	public final void resetAllTasks() {
		GuaGuaApplication.getInstance();
		// Each running (1) or waiting (2) task is broadcast with status 0 before the running
		// thread is stopped.
		ArrayList<AccompanyInfo> infoList = AccompanyManager.getSelectedSongs("status=1 or status=2");
		if (infoList != null) {
			for (AccompanyInfo info : infoList) {
				info.status = 0;
				broadcastStatus(info);
			}
		}
		// 停止并清空所有下载的任务
		stopAndClear();
	}
	
	
	/**
	 * 下载进度有更新
	 */
	@Override
	public final void onProgressChanged(int downloadId, float progress) {
		
	}
	
	/**
	 * 下载状态有更新
	 */
	@Override
	public final void onStatusChanged(int downloadId, int status) {
		/// 当前的线程已经完成, 需要清除它
		if (status == 20) {
			// Freeing the slot matters because startDownload only starts a thread while
			// currentThread is null; otherwise the next task would just be marked waiting again.
			currentThread = null;
			startPendingTask();
		}
	}
	/**
	 * 新增一首歌， 立刻下载
	 */
	public final void addSong(SongInfo songInfo) {
		AccompanyInfo accompanyInfo = new AccompanyInfo();
		accompanyInfo.songId = songInfo.getSongId();
		accompanyInfo.lyricId = songInfo.getLyricId();
		accompanyInfo.songName = songInfo.getSongName();
		accompanyInfo.singerName = songInfo.getSingerName();
		accompanyInfo.extName = songInfo.getExtName();
		accompanyInfo.totalBytes = songInfo.getTotalBytes();
		accompanyInfo.length = songInfo.getLength();
		
		int ret = -1;
		// 插入数据
		ContentValues values = new ContentValues();
		values.put("song_id", accompanyInfo.songId);
		values.put("lyricId", accompanyInfo.lyricId);
		values.put("song_name", accompanyInfo.songName);
		values.put("singer_name", accompanyInfo.singerName);
		values.put("ext_name", accompanyInfo.extName);
		values.put("length", accompanyInfo.length);
		values.put("total_bytes", accompanyInfo.totalBytes);
		values.put("progress", 0);
		values.put("lastmod", System.currentTimeMillis());
		
		DownloadDatabase helper = GuaGuaApplication.getInstance().getDatabase();
		try {
			// The row id returned by insert becomes the task id that broadcasts carry and that
			// cancelTask and deleteTask compare against the running thread.
			ret = (int) helper.insert("downloads", null, values);
        	accompanyInfo.id = ret;
		} catch (Exception e) {
		}
		
		startDownload(accompanyInfo);
	}
	
	/**
	 * 下载一首歌， 如果前面已经存在一个下载线程就放入队列等待
	 */
	public final void startDownload(AccompanyInfo info) {
		// 线程同步
		synchronized (this) {
			// There is a single download slot: whoever finds it empty runs, and everyone else
			// waits with status 2.
			if (currentThread == null) {
				// 1: 正在下载
				info.status = 1;
				// 创建并开启线程
				currentThread = new DownloadThread(this, info);
				currentThread.start();
			} else {
				// 2: 等待下载
				info.status = 2;
			}
			// 更新info的状态, 如果info的状态是Running,这个任务已经开始
			AccompanyManager.update(info);
			// 准备派发下载状态更新广播
			broadcastStatus(info);
		}
	}
	
	/**
	 * 删除多个伴奏任务
	 */
	public final void deleteTasks(List<AccompanyInfo> infoList) {
		int len = infoList.size();
		for (int i = 0; i < len; i ++) {
			deleteTask(infoList.get(i));
		}
	}
	
	/**
	 * 停止一个下载任务
	 */
	public final void cancelTask(AccompanyInfo info) {
		// 线程同步
		synchronized (this) {
			// The thread is stopped and the next waiting task started only when this task is the
			// running one; a waiting task just gets status 0.
			if (currentThread != null
					&& currentThread.getInfo().id == info.id) {
				currentThread.stopDownload();
				currentThread = null;
				// 启动下一个任务
				startPendingTask();
			}
			// 更新info的状态, 如果info的状态是Running,这个任务已经开始
			info.status = 0;
			AccompanyManager.update(info);
			// 准备派发下载状态更新广播
			broadcastStatus(info);
		}
	}
	
	/**
	 * 删除一个伴奏任务
	 */
	public final void removeTask(AccompanyInfo info) {
		deleteTask(info);
	}
	
	/**
	 * 删除一个下载任务
	 */
	public final boolean deleteTask(AccompanyInfo info) {
		// 线程同步
		boolean ret = false;
		synchronized (this) {
			if (currentThread != null
					&& currentThread.getInfo().id == info.id) {
				// The deleted task's thread is aborted before the next waiting task is started, so
				// the slot is empty when startPendingTask calls startDownload.
				currentThread.abortDownload();
				currentThread = null;
				// 启动下一个任务
				startPendingTask();
			}
			// 停止删除该任务
			info.status = 30;
			// 准备派发下载状态更新广播
			broadcastStatus(info);
			// 删除该任务
			ret = AccompanyManager.delete(info);
		}
		return ret;
	}
	
	/**
	 * 发送下载状态改变的广播
	 */
	public final void broadcastStatus(AccompanyInfo info) {
		Intent intent = new Intent();
		// This action string and the one in broadcastProgress must match
		// DownloadReceiver.createIntentFilter, or the service and its clients never hear them.
		intent.setAction("com.eldanex.chat.action.DOWNLOWD_STATUS_UPDATE");
		intent.putExtra("downloadId", info.id);
		intent.putExtra("downloadStatus", info.status);
		sendBroadcast(intent);
	}
	
	/**
	 * 发送下载进度改变的广播
	 */
	public final void broadcastProgress(AccompanyInfo info) {
		Intent intent = new Intent();
		intent.setAction("com.eldanex.chat.action.DOWNLOWD_PROGRESS_UPDATE");
		intent.putExtra("downloadId", info.id);
		intent.putExtra("downloadProgress", info.progress);
		sendBroadcast(intent);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();

		// 注册动作广播
		receiver = new DownloadReceiver();
		receiver.setDownloadListener(this);
		// This registration is how a finished thread's status-20 broadcast gets back to
		// onStatusChanged.
		registerReceiver(receiver, DownloadReceiver.createIntentFilter());
		// 初始化管理者
		monitor = new DownloadMonitor(this, this);
		
		// The monitor is later passed to unregisterReceiver, so register must have added it as a
		// broadcast receiver.
		monitor.register();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(receiver);
		unregisterReceiver(monitor);
		
		// Both receivers are unregistered first, so the status changes caused by stopping the
		// thread no longer reach this service.
		stopAndClear();
	}
	
}
