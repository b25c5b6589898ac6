/*
 * Drives one shared RtpMobilePlayer for a voice room's mic slots. setRoom restarts the player,
 * points it at the room server, and applies the media config and speaker infos; updateSpeakerInfo
 * feeds single slots afterwards. Per-slot state lives in parallel arrays indexed by slot, which
 * CallStateListener, PlayerTimeoutTask and the static report helpers read and write directly.
 * PlayerHandler carries player messages, and ReconnectBackoff tasks are rescheduled per slot.
 * Phone calls and audio focus changes pause and resume device playback.
 */
package com.eldanex.guachat;

import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eldanex.guachat.model.UserAccount;
import com.eldanex.guachat.network.NetworkMonitor;
import com.eldanex.guachat.stats.StatsReporter;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.model.MicUser;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.packet.AudioInfo;
import com.eldanex.client.room.packet.MediaConfig;
import com.eldanex.client.room.packet.VideoConfig;
import com.eldanex.player.PlayerConstants;
import com.eldanex.player.RtpMobilePlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class VoicePlayerManager implements AudioManager.OnAudioFocusChangeListener, PlayerConstants {
	private static VoicePlayerManager instance;
	
	/** 日志标签。 */
	private static String TAG = "PlayerManager";
	
	/** 播放器实例。 */
	RtpMobilePlayer rtpPlayer;
	
	/**
	 * The arrays below are sized from this starting 3 and never resized, while startRoomPlayer
	 * overwrites micCount, so loops bounded by micCount need it to stay at most 3.
	 */
	int micCount = 3;
	
	public String[] streamUrls = new String[micCount];

	public PlayerCallback[] speakerListeners = new PlayerCallback[micCount];

	public AudioInfo[] speakerInfos = new AudioInfo[micCount];

	/**
	 * Slot states are 0 after a reset or new speaker info and 20 after a speaker timeout;
	 * PlayerTimeoutTask watches slots in 0 or 1.
	 */
	public int[] speakerStates = new int[micCount];

	public static boolean audioEnabled = true;

	private VideoConfig getSpeakerConfig(int speakerId) {
		// Returns null without a media config, without a video config list, or when speakerId is
		// past its end.
		VideoConfig config = null;
		if (mediaConfig != null) {
			ArrayList<VideoConfig> configs = mediaConfig.videoConfigs;
			if (configs != null && speakerId < configs.size()) {
				config = configs.get(speakerId);
			}
		}
		return config;
	}
	
	public final int getSpeakerVolume(int speakerId) {
		VideoConfig sect = getSpeakerConfig(speakerId);
		// Reads the slot config's width, falling back to 320; getSpeakerBitrate reads height,
		// falling back to 240.
		return sect != null ? (int)sect.width : 320;
	}

	public final int getSpeakerBitrate(int speakerId) {
		VideoConfig sect = getSpeakerConfig(speakerId);
		return sect != null ? (int)sect.height : 240;
	}

	public MicUser currentRoom;

	PlayerHandler playerHandler;
	private long playerId;

	public final void setSpeakerListener(int sid, PlayerCallback listener) {
		// Out-of-range slot ids are ignored here, whereas removeSpeakerListener indexes without a
		// check.
		if (sid >= 0 && sid < speakerListeners.length) {
			speakerListeners[sid] = listener;
		}
	}

	public final void removeSpeakerListener(int sid, PlayerCallback listener) {
		// Clears only when the given listener is still the registered one, so an older screen
		// cannot remove a newer screen's listener.
		if (speakerListeners[sid] == listener) {
			speakerListeners[sid] = null;
		}
	}

	public final RtpMobilePlayer getPlayer() {
		return rtpPlayer;
	}

	/**
	 * Restarts the player for the given room and applies the current speaker configuration.
	 * @param room the room server to play; ignored when null.
	 */
	public final void setRoom(MicUser room){
		if(room != null){
			currentRoom = room;
			// startPlayer stops any earlier player, then the room server is set, the stored media
			// config reapplied and every slot's speaker info resent, in that order, since the
			// later steps do nothing while rtpPlayer is null.
			startPlayer(playerId, playerListener);
			startRoomPlayer(room, micCount);
			setMediaConfigInfo(mediaConfig);
			refreshSpeakers();
		}
	}
	private MediaConfig mediaConfig = null;
	
	/**
	 * A synchronized list; clearRoomUsers and setRoomUsers also lock it, so a clear and refill
	 * happen together.
	 */
	private List<MicUser> roomUsers = Collections.synchronizedList(new ArrayList<MicUser>());;
	private int userCount = 0;

	public boolean muted = false;

	private MessageCounter playerListener;
	public static long[] lastPlayTimes = new long[3];
	
	int callState = TelephonyManager.CALL_STATE_IDLE;
	private PhoneStateListener phoneListener = new CallStateListener(this);

	ReconnectBackoff[] timeoutTasks = new ReconnectBackoff[micCount];

	private Runnable timeoutTask = new PlayerTimeoutTask(this);

	private VoicePlayerManager() {
	}

	public static VoicePlayerManager getInstance() {
		if (instance == null) {
			instance = new VoicePlayerManager();
		}
		return instance;
	}

	/** The room's play mode; a user's entry line is of type 4 in mode 1. Nothing sets it yet. */
	int playMode = 0;

	public final int getPlayMode() {
		return playMode;
	}

	public final int getMediaFrameRate() {
		return mediaConfig != null ? (int)mediaConfig.frameRate : 1;
	}

	public final void startPlayer(long pid, MessageCounter listener) {
		// An already created player is fully stopped first, which also resets every slot and stops
		// call listening before they are set up again below.
		if (rtpPlayer != null && rtpPlayer.isCreate()) {
			GuaGuaApplication app = GuaGuaApplication.getApp();
			stopPlayer();
		}
		playerId = pid;
		playerListener = listener;

		TelephonyManager tm = (TelephonyManager)GuaGuaApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);

		// A fresh handler per start; it also receives the player's callbacks through
		// setPlayerCallBack.
		playerHandler = new PlayerHandler();

		for (int i = 0; i < timeoutTasks.length; i++) {
			timeoutTasks[i] = new ReconnectBackoff(i, this);
		}

		this.rtpPlayer = RtpMobilePlayer.getInstance();
		if (rtpPlayer != null) {
			rtpPlayer.setPlayerCallBack(playerHandler);
			
			UserAccount userAccount = UserSession.getAccount();
			RoomUser pui = new RoomUser();
			if (UserSession.isLoggedIn()) {
				// A logged-in account's guaguaId must be numeric, else parseLong throws; guests
				// play under AppConfig's guest id and device key.
				pui.id = Long.parseLong(userAccount.guaguaId);
				pui.name = userAccount.guaguaName;
				pui.meck = userAccount.meck;
			} else {
				pui.id = AppConfig.guestId;
				pui.name = AppConfig.guestName;
				pui.meck = AppConfig.deviceKey;
			}
			rtpPlayer.playerCreate(playerId, pui.id, "", "", 29);

			rtpPlayer.playerPlay();
		}
	}

	public final void stopPlayer() {
		// Pending timeout and backoff tasks and all queued messages are dropped, and each slot is
		// reset to 0 with its listener told.
		if (playerHandler != null) {
			playerHandler.removeCallbacks(timeoutTask);
			playerHandler.removeCallbacksAndMessages(null);
			for (int i = 0; i < timeoutTasks.length; ++i) {
				speakerStates[i] = 0;
				if (speakerListeners[i] != null) {
					speakerListeners[i].onStatusChanged(speakerStates[i]);
				}
				playerHandler.removeCallbacks(timeoutTasks[i]);
			}
		}
		clearRoomUsers();
		TelephonyManager tm = (TelephonyManager)GuaGuaApplication.getApp().getSystemService(Context.TELEPHONY_SERVICE);
		tm.listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if (rtpPlayer != null) {
			if (!rtpPlayer.isPlayerStop()) {
				rtpPlayer.closePlayer();
			}
			rtpPlayer.releasePlayer();
			// Cleared so that later calls skip player work until startPlayer runs again.
			rtpPlayer = null;
		}
	}

	public final void startRoomPlayer(MicUser room, int num) {
		// Without a host or a positive port nothing changes, micCount included.
		if (room != null && !TextUtils.isEmpty(room.host) && room.port > 0) { 
			micCount = num;
			currentRoom = room;
			for (int i = 0; i < timeoutTasks.length; i++) {
				timeoutTasks[i].resetDelay();
			}
			byte streamType = room.streamType;
			String host = room.host;
			int port = room.port;
			long sessionId = MessageCounter.getInstance().sessionId;
			if (rtpPlayer != null){
				rtpPlayer.setMicCount((byte)0, (short)num);
				rtpPlayer.initPlayer(streamType, (short)0, host, port,sessionId);
				rtpPlayer.playerPlay();	
			}
			for (int i = 0; i < num; i++) {
				if(speakerListeners[i] != null){
				}
			}
		}
	}

	private void clearRoomUsers() {
		synchronized (roomUsers) {
			roomUsers.clear();
		}
	}
	
	public final void onSpeakerTimeout(int delay, long sid) {
			// The parameter named delay is the slot index; only sid 0 marks the slot 20, tells its
			// listener and clears the slot's speaker info in the player with zeros.
			if (rtpPlayer != null && sid == 0L) {
				speakerStates[delay] = 20;
				if (speakerListeners[delay] != null){
					speakerListeners[delay].onStatusChanged(speakerStates[delay]);
				}
				rtpPlayer.setSpeakerInfo((byte)0, (short)delay, sid, 0L, 0L);

			}
	}

	public final void updateSpeakerInfo(AudioInfo sessionInfo) {
		// Example: with slots null, micIndex 1 and null, a new info with micIndex 2 leaves slots 0
		// and 1 alone and fills slot 2, which is then applied; micIndex must be 0 to 2.
		for (int i = 0; i < speakerInfos.length; ++i) {
			// An empty slot is filled when its index equals micIndex. Otherwise only entries
			// with a matching micIndex are replaced.
			if (speakerInfos[i] == null ? i == sessionInfo.micIndex : sessionInfo.micIndex == speakerInfos[i].micIndex) {
				speakerInfos[i] = sessionInfo;
			}
		}
		applySpeakerInfo(sessionInfo.micIndex);
	}
	
	public final void setRoomUsers(ArrayList<MicUser> users) {
		// userCount is reset here; the lock below is reentrant, so clearRoomUsers can take it
		// again.
		userCount = 0;
		synchronized (roomUsers) {
			clearRoomUsers();
			roomUsers.addAll(users);
		}
	}

	public final void refreshSpeakers() {
		for (int i = 0; i < micCount; i++) {
			applySpeakerInfo(i);
			// An empty speakerInfos slot is treated as having no speaker.
			if (speakerInfos[i] == null || speakerInfos[i].speakerId <= 0L) {
				if (speakerListeners[i] != null) {
					speakerListeners[i].onPlayerReset();
				}
			}
		}
	}

	private void applySpeakerInfo(int speaker) {
		// Each application resets the slot to 0, enables its device play and stamps lastPlayTimes,
		// which starts both PlayerTimeoutTask's 20 s window and reportPlayDelay's measurement.
		if (speakerInfos[speaker] != null) {
			speakerStates[speaker] = 0;
			long volumn = speakerInfos[speaker].volume;
			long width = speakerInfos[speaker].width;
			long sid = speakerInfos[speaker].speakerId;
			if (rtpPlayer != null) {
				rtpPlayer.setDevPlayState((byte)0, (short)speaker, (byte)1, true);
				rtpPlayer.setSpeakerInfo((byte)0, (short)speaker, sid, volumn, width);
			}
			lastPlayTimes[speaker] = System.currentTimeMillis();
		}
	}

	/** Reports each new stream host once; the last 50 hosts are remembered. */
	static void reportStreamHost(VoicePlayerManager manager, int mic) {
		String url = manager.streamUrls[mic];
		// The host is the text after "//" up to the next '/', or from the start when there is no
		// "//"; dropping the oldest when the list passes 50 keeps the 50 most recent.
		if (!TextUtils.isEmpty(url) && url.indexOf("/") != -1) {
			int start = url.indexOf("//");
			String rest = start != -1 ? url.substring(start + 2) : url;
			int end = rest.indexOf("/");
			String host = end != -1 ? rest.substring(0, end) : rest;
			if (!TextUtils.isEmpty(host) && !recentHosts.contains(host)) {
				recentHosts.add(host);
				if (recentHosts.size() > 50) {
					recentHosts.remove(0);
				}
				StatsReporter.reportHost(String.valueOf(MessageCounter.currentRoomId), host);
			}
		}
	}

	/** Reports a stream start that took 3 s or more, then clears the start time. */
	static void reportPlayDelay(VoicePlayerManager manager, int mic) {
		long now = System.currentTimeMillis();
		long startTime = lastPlayTimes[mic];
		if (startTime > 0L) {
			// Example: a stamp of 10000 and a time of 13500 give 3500 and a report, while 12500
			// gives 2500 and none; currentRoom must be set whenever a stamp exists.
			int delay = (int)(now - startTime);
			String host = manager.currentRoom.host;
			int networkType = NetworkMonitor.getInstance().networkType;
			if (delay >= 3000) {
				StatsReporter.reportPlayDelay(host, delay, networkType);
			}
		}
		// Zeroing means a second call before the next stamp reports nothing.
		lastPlayTimes[mic] = 0L;
	}

	static void rescheduleTimeoutTask(VoicePlayerManager manager, int mic) {
		// Removing first keeps one pending backoff per slot; nextDelay gives the wait for this
		// attempt.
		manager.playerHandler.removeCallbacks(manager.timeoutTasks[mic]);
		int delay = manager.timeoutTasks[mic].nextDelay();
		manager.playerHandler.postDelayed(manager.timeoutTasks[mic], delay);
	}

	public final void clearSpeakerListeners() {
		for (int i = 0; i < 3; ++i) {
			if (speakerListeners[i] != null) {
			}
		}
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		// Losing focus, even briefly, turns off device play on every slot, and any gain turns it
		// back on through resumeAudioDevices.
		switch (focusChange) {
		case AudioManager.AUDIOFOCUS_GAIN:
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
		case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
			resumeAudioDevices();
			break;
		case AudioManager.AUDIOFOCUS_LOSS:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
		case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
			for (int i = 0; i < micCount; i++) {
				if (rtpPlayer != null && currentRoom != null){
					rtpPlayer.setDevPlayState(currentRoom.streamType, (short)i, (byte)0, false);
				}
			}
			break;
		}
	}

	public final void resumeSpeakers() {
		if (currentRoom != null && rtpPlayer != null) {
			for (int i = 0; i < micCount; ++i) {
				rtpPlayer.setDevPlayState(currentRoom.streamType, (short)i, (byte)1, true);
			}
		}
	}

	private void resumeAudioDevices() {
		if (currentRoom != null && rtpPlayer != null) {
			// Passes play state 0 with true for slots 0 to 2, while resumeSpeakers passes 1 for
			// micCount slots.
			for (int i = 0; i < 3; i++) {
				if (rtpPlayer != null){
					rtpPlayer.setDevPlayState(currentRoom.streamType, (short)i, (byte)0, true);	
				}
			}
		}
	}

	public final void resumeAndRequestAudioFocus(){
		resumeAudioDevices();
		AudioManager am = (AudioManager)GuaGuaApplication.getApp().getSystemService(Context.AUDIO_SERVICE);
		// Ask for lasting focus on the music stream.
		am.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}
	



	public final void setMediaConfigInfo(MediaConfig vi) {
		try{
			// Stored before use, so a null or bad config is still kept; any exception, such as
			// from a null config or an empty video list, ends the loop silently.
			mediaConfig = vi;
			if (rtpPlayer != null) {
				for (int i = 0; i < micCount; i++) {
					rtpPlayer.setAudioConfig(vi.streamType, (short)i, vi.audioConfig);
					// Every slot gets the first video config, not its own.
					rtpPlayer.setVideoConfig(vi.streamType, (short)i, vi.videoConfigs.get(0));
					if(speakerListeners[i] != null){
						speakerListeners[i].onPlayerAttached(rtpPlayer);
					}
				}
			}
		}catch(Exception e){ }
	}
	


	static ArrayList<String> recentHosts = new ArrayList<String>();
	
	public static void reset() { }
}
