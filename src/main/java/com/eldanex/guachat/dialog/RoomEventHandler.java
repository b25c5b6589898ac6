/*
 * Receives room server callbacks and turns them into UI and playback actions on one shared
 * RoomController. Connection events drive joining and the exit prompt, and enter results either
 * start voice playback or ask for a password. Chat, gift and system packets become room messages.
 * Manage results arrive in two packet shapes, and both are passed to the same private helpers for
 * kicks, seat changes, muting and blacklisting. Most decisions compare ids against the current
 * user held by the MessageCounter singleton. Dialogs opened here are stored in room.dialog so that
 * later events can hide them.
 */
package com.eldanex.guachat.dialog;

import android.text.TextUtils;
import android.view.View;

import com.eldanex.client.room.MessageCounter;
import com.eldanex.client.room.listener.RoomEventListener;
import com.eldanex.client.room.model.GiftItem;
import com.eldanex.client.room.model.MicUser;
import com.eldanex.client.room.model.RoomUser;
import com.eldanex.client.room.packet.AudioInfo;
import com.eldanex.client.room.packet.ChatMessage;
import com.eldanex.client.room.packet.EnterRoomResult;
import com.eldanex.client.room.packet.GiftBroadcast;
import com.eldanex.client.room.packet.GiftSendFailure;
import com.eldanex.client.room.packet.GiftSendResult;
import com.eldanex.client.room.packet.KickNotice;
import com.eldanex.client.room.packet.ManageResult;
import com.eldanex.client.room.packet.MarqueeMessage;
import com.eldanex.client.room.packet.MediaConfig;
import com.eldanex.client.room.packet.PrivateMessage;
import com.eldanex.client.room.packet.PublicChat;
import com.eldanex.client.room.packet.RoomProperty;
import com.eldanex.client.room.packet.SystemMessage;
import com.eldanex.client.room.packet.UserChatMessage;
import com.eldanex.client.room.packet.UserListPacket;
import com.eldanex.client.room.packet.UserManageResult;
import com.eldanex.client.room.packet.UserNotice;
import com.eldanex.client.room.packet.enum_Room_Property;
import com.eldanex.client.room.util.MoneyUtil;
import com.eldanex.guachat.AppConfig;
import com.eldanex.guachat.R;
import com.eldanex.guachat.VoicePlayerManager;
import com.eldanex.guachat.adapter.GiftAdapter;
import com.eldanex.guachat.model.ShareData;
import com.eldanex.guachat.model.TaskInfo;
import com.eldanex.guachat.db.GiftDao;
import com.eldanex.guachat.log.LogReporter;
import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.ui.room.VideoMode;
import com.eldanex.guachat.util.ScreenUtils;
import com.eldanex.guachat.widget.SeatView;
import com.eldanex.modules.util.NumberUtil;
import com.eldanex.modules.util.ToastUtil;
import com.imbryk.viewPager.LoopViewPager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 处理房间事件
 */
public final class RoomEventHandler extends RoomEventListener {
	/**
	 * Controller that owns the activity, dialogs and views; the dialog listeners also reach it
	 * through this field.
	 */
	final RoomController room;

	public RoomEventHandler(RoomController roomController) {
		super();
		room = roomController;
	}

	@Override
	public final void onConnected() {
		super.onConnected();

		// Joining the room is only requested once the connection is up.
		room.joinRoom();
	}

	@Override
	public final void onNeedPassword() {
		super.onNeedPassword();
		// A password request reuses the join prompt; retries after a wrong password are handled in
		// onEnterRoomFailed.
		room.showInputDialog(R.string.join_room);
	}

	@Override
	public final void onEnterRoomFailed(EnterRoomResult para) {
		// The raw failure reason is logged as the event label before it is matched.
		UmengStats.onEventWithLabel(room.activity, "enterRoomFail", para.reason);
		// Only the wrong-password reason is handled here, and trim lets it match despite
		// surrounding whitespace; every other reason goes to handleEnterRoomFail.
		switch (para.reason.trim()) {
		case "房间密码不正确":
			// The user is marked as not entered and the stay time is recorded before the password
			// is asked for again.
			MessageCounter.getInstance().setEntered(false);
			RoomController.getInstance().recordStayTime();
			// The first failure shows the join prompt and sets the flag; each later failure shows
			// the keep-joining prompt instead.
			if (room.inputDialogShown) {
				room.showInputDialog(R.string.keep_join_room);
			} else {
				room.showInputDialog(R.string.join_room);
				room.inputDialogShown = true;
			}
			break;
		default:
			room.handleEnterRoomFail(para);
			break;
		}
	}

	@Override
	public final void onEnterRoomSuccess(EnterRoomResult para) {
		super.onEnterRoomSuccess(para);
		// Voice playback starts only with a non-empty server address and a positive port;
		// otherwise playback is skipped, but loading is still dismissed and entry still completes.
		if (!TextUtils.isEmpty(para.serverAddress) && para.serverPort > 0) {
			MicUser voiceUser = new MicUser(para.userId, para.serverAddress, para.serverPort);
			VoicePlayerManager.getInstance().startPlayer(para.userId, MessageCounter.getInstance());
			VoicePlayerManager.getInstance().startRoomPlayer(voiceUser, para.options);
		}
		ScreenUtils.dismissLoading();
		room.onEnterRoomDone();
	}

	@Override
	public final void onPrivateMessage(PrivateMessage para) {
		super.onPrivateMessage(para);
		// Only private messages with a positive status are shown; they use sendGuaguaMessage with
		// kind 2, while system messages use kind 1.
		if (para.status > 0) {
			room.sendGuaguaMessage(para.sender, para.sender.name, para.sender.id, para.content, 2);
		}
	}

	@Override
	public final void onRoomProperties(ArrayList<RoomProperty> roomProp) {
		// Null or empty property lists are ignored.
		if (roomProp == null || roomProp.size() == 0) {
			return;
		}

		int listCount = roomProp.size();
		for (int i = 0; i < listCount; i++) {
			RoomProperty properties = roomProp.get(i);
			if (properties.type == enum_Room_Property.enum_Room_Property_Welcome.getValue()) {
				if (!TextUtils.isEmpty(properties.value)) {
					// Welcome text becomes a system message with each single quote prefixed by a
					// backslash, the same escaping used in onSystemMessage.
					room.handleSysMessage(properties.value.replace("'", "\\'"), false);
				}
			} else if (properties.type == enum_Room_Property.enum_Room_Property_Name.getValue() && room.activity != null) {
				room.activity.titleView.setText(properties.value);
				ShareData shareData = new ShareData();
				shareData.roomId = room.roomId;
				shareData.roomName = properties.value;
				room.roomPanel.updateShareData(shareData);
			}
		}
	}

	@Override
	public final void onUserChatMessage(UserChatMessage chat) {
		// Type 0 is routed as chat, 17 sets the online count directly and 18 shows flowers; other
		// types are dropped.
		switch (chat.message.type) {
		case 0: {
			// Messages from others addressed to the current user appear as private chat, and the
			// user's own messages go to sendFunMessage. Messages between two other users are not
			// shown.
			if (chat.sender.id != MessageCounter.getInstance().currentUser.id
					&& chat.receiver.id == MessageCounter.getInstance().currentUser.id) {
				room.sendChatMessage(chat.sender, chat.receiver, chat.message.content, true, true);
			} else if (chat.sender.id == MessageCounter.getInstance().currentUser.id) {
				room.sendFunMessage(chat.message.content);
			}
			break;
		}

		case 17: {
			room.setOnlineCount(chat.message.count);
			break;
		}

		case 18: {
			int preCount = MessageCounter.getInstance().getUserCount();
			room.setOnlineCount(preCount - chat.message.count);
			room.showFlowers(chat.sender, chat.receiver, chat.message.count, false);
			break;
		}

		}
	}

	@Override
	public final void onChatMessage(ChatMessage chat) {
		// Same routing as onUserChatMessage, but only ids arrive: both users are looked up in the
		// local list, and the message is dropped if either is missing.
		switch (chat.type) {
		case 0: {
			if (chat.senderId != MessageCounter.getInstance().currentUser.id
					&& chat.receiverId == MessageCounter.getInstance().currentUser.id) {
				RoomUser sendUser = MessageCounter.getInstance().getUser(chat.senderId);
				RoomUser receiveUser = MessageCounter.getInstance().getUser(chat.receiverId);
				if (sendUser != null && receiveUser != null) {
					room.sendChatMessage(sendUser, receiveUser, chat.content, true, true);
				}
			} else if (chat.senderId == MessageCounter.getInstance().currentUser.id) {
				room.sendFunMessage(chat.content);
			}
			break;
		}

		case 17: {
			room.setOnlineCount(chat.count);
			break;
		}

		}
	}

	/**
	 * Only a target id of 0 is forwarded to the player as a speaker timeout; the anchor display is
	 * refreshed in every case.
	 */
	private void onKickResult(long userId, int value) {
		if (userId == 0) {
			VoicePlayerManager.getInstance().onSpeakerTimeout(value, userId);
		}

		room.refreshAnchor();
	}

	/**
	 * Reason 0 mutes and 1 unmutes. The target sees a type 3 dialog, which does not exit the room,
	 * while the acting admin only gets a server message. Other users and other reasons produce
	 * nothing.
	 */
	private void onTextChatMuteChanged(long adminId, String adminName, long userId, int reason) {
		if (userId == MessageCounter.getInstance().currentUser.id) {
			if (reason == 0) {
				showServerDialog("管理员" + adminName + "(" + adminId + ")禁止您进行文本聊天，成为贵族，防踢防禁言", 3);
			} else if (reason == 1) {
				showServerDialog("管理员" + adminName + "(" + adminId + ")允许您进行文本聊天，成为贵族，防踢防禁言", 3);
			}
		} else if (adminId == MessageCounter.getInstance().currentUser.id) {
			if (reason == 0) {
				room.showServerMessage("禁止文本聊天成功");
				// Only the mute case refreshes the user list.
				room.roomPanel.refreshUsers();
			} else if (reason == 1) {
				room.showServerMessage("解除禁言成功");
			}
		}
	}

	@Override
	public final void onManageResult(ManageResult result) {
		// Actions 0 and 3 use the admin name when the operator is in the local user list, and an
		// empty name otherwise. Any result other than 1 ends here.
		RoomUser admin = MessageCounter.getInstance().getUser(result.operatorId);
		// Either lookup may return null; the seat-status helper then returns early, and the
		// user-status helper ignores a null user.
		RoomUser user = MessageCounter.getInstance().getUser(result.targetId);
		if (result.result != 1) {
			return;
		}

		// Actions map to the same helpers as in onUserManageResult: 0 kick, 2 seat status, 3 text
		// mute, 4 IP blacklist, 5 onKickResult, 11 user status, 16 observation. Other actions are
		// ignored.
		switch (result.action) {
		case 0: { // 踢出房间
			onKickedFromRoom(result.operatorId, admin != null ? admin.name : "", result.targetId, result.reason);
			break;
		}

		case 2: {
			updateSeatStatus(admin, user, result.value);
			break;
		}

		case 3: {
			onTextChatMuteChanged(result.operatorId, admin != null ? admin.name : "", result.targetId, result.value);
			break;
		}

		case 4: {
			showIpBlacklistDialog(result.targetId);
			break;
		}

		case 5: {
			onKickResult(result.targetId, result.value);
			break;
		}

		case 11: {
			setUserStatus(user, result.value);
			break;
		}

		case 16: {
			showObservedWarning(result.value);
			break;
		}
		}
	}

	/**
	 * Loading and any open dialog are cleared on every connect error, but the exit prompt appears
	 * only when the message contains "timed out".
	 */
	@Override
	public final void onConnectError(String error) {
		ScreenUtils.dismissLoading();
		if (room.dialog != null && room.dialog.isShowing()) {
			room.dialog.hide();
		}

		if (error.contains("timed out")) {
			room.showExitConfirm();
		}
	}

	@Override
	public final void onDisconnected() {
		ScreenUtils.dismissLoading();
		if (room.dialog != null && room.dialog.isShowing()) {
			room.dialog.hide();
		}
		room.showExitConfirm();
	}

	@Override
	public final void onConnectionLost() {
		ScreenUtils.dismissLoading();
		if (room.dialog != null && room.dialog.isShowing()) {
			room.dialog.hide();
		}
		room.showExitConfirm();
	}

	@Override
	public final void onMicUserChanged(MicUser room) {
		super.onMicUserChanged(room);

		if (room.status == 0) {
			VoicePlayerManager.getInstance().setRoom(room);
		}
	}

	@Override
	public final void onUserEnter(RoomUser user) {
		// Null users are ignored, and any exception while building the entry line is caught and
		// printed, so the callback returns normally.
		if (user != null) {
			long selfId = MessageCounter.getInstance().currentUser.id;
			long userId = user.id;
			try {
				boolean isSelf = selfId == userId;
				user.isInvisible();
				// When the current user enters invisibly, the invisibility type is stored in the
				// user flags map, keyed by user id.
				if (isSelf && user.isInvisible()) {
					int invisibleType = user.getInvisibleType();
					MessageCounter.getInstance().getUserFlags().put(user.id, invisibleType);
				}
				// Invisible users get no entry message at all.
				if (!user.isInvisible()) {
					BigDecimal wealth = MoneyUtil.toDecimal(user.wealth);
					// A user with any tag info gets at most one message: kind 3 with an effect id.
					// The method then returns before the plain entry messages below, so if no
					// effect id is found, nothing is shown.
					if (!TextUtils.isEmpty(user.tagInfo)) {
						String tagInfo = user.tagInfo;
						ArrayList<String> patterns = new ArrayList<>();
						patterns.add(".GI:[0-9]+.");
						patterns.add(".GN:[0-9]+.");
						// 取标签中第一个位于 13001~18000 之间的编号
						int effectId = 0;
						search:
						for (int i = 0; i < patterns.size(); i++) {
							// The patterns are tried in order, so any GI tag in range wins over
							// every GN tag.
							Matcher matcher = Pattern.compile(patterns.get(i)).matcher(tagInfo);
							while (matcher.find()) {
								// The first four characters of the match are skipped and a closing
								// bracket is removed; for example, the match "[GI:13500]" yields
								// 13500.
								int id = NumberUtil.toInt(matcher.group().substring(4).replace("]", ""));
								if (id >= 13001 && id <= 18000) {
									effectId = id;
									// The labeled break leaves both loops at the first in-range
									// id.
									break search;
								}
							}
						}
						if (effectId > 0) {
							room.sendRoomMessage(user.name, 3, wealth.toString(), isSelf, effectId);
						}
						return;
					}
					// Users without tags get kind 4 in play mode 1 and kind 1 otherwise.
					if (VoicePlayerManager.getInstance().getPlayMode() == 1) {
						room.sendRoomMessage(user.name, 4, wealth.toString(), isSelf, 0);
					} else {
						room.sendRoomMessage(user.name, 1, wealth.toString(), isSelf, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onAudioInfo(AudioInfo para) {
		// Only status 0 updates refresh the anchor and the player's speaker info.
		if (para.status == 0) {
			room.refreshAnchor();
			VoicePlayerManager.getInstance().updateSpeakerInfo(para);
		}
	}

	@Override
	public final void onUserManageResult(UserManageResult result) {
		// Same dispatch as onManageResult, but the operator and target objects come inside the
		// packet instead of from the local user list, so their names are used directly.
		if (result.result.result == 1) {
			switch (result.result.action) {
			case 0:
				onKickedFromRoom(result.result.operatorId, result.operator.name, result.result.targetId, result.result.reason);
				break;

			case 2:
				updateSeatStatus(result.operator, result.target, result.result.value);
				break;

			case 3:
				onTextChatMuteChanged(result.result.operatorId, result.operator.name, result.result.targetId, result.result.value);
				break;

			case 4:
				showIpBlacklistDialog(result.result.targetId);
				break;

			case 5:
				onKickResult(result.result.targetId, result.result.value);
				break;

			case 11:
				setUserStatus(result.target, result.result.value);
				break;

			case 16:
				showObservedWarning(result.result.value);
				break;
			}
		}
	}

	@Override
	public final void onUserListReceived(UserListPacket para) {
		super.onUserListReceived(para);

		// User lists for other rooms are ignored.
		if (para.roomId == room.roomId) {
			// Without a room panel the size stays 0, so neither the tab badge nor the stored user
			// count changes; a refresh that returns 0 also leaves both unchanged.
			int size = 0;
			if (room.roomPanel != null) {
				size = room.roomPanel.refreshUsers();
				room.roomPanel.tabView.refresh();
			}
			if (size > 0) {
				if (room.tabBar != null) {
					room.tabBar.setMessageCount(size);
				}

				MessageCounter.getInstance().userCount = size;
			}
		}
	}

	/**
	 * Only the blacklisted user sees the notice, and its single button exits the room through
	 * RetryDialogClickListener.
	 */
	private void showIpBlacklistDialog(long userId) {
		if (userId == MessageCounter.getInstance().currentUser.id) {
			room.dialog = ScreenUtils.showAlertDialog(room.activity, new RetryDialogClickListener(
					this), "您的IP地址被管理员列入房间黑名单",
					R.string.i_know);
		}
	}

	/**
	 * The status is written to the entry that the local user list holds for that id, not to the
	 * passed object, and the int is narrowed to a byte.
	 */
	private static void setUserStatus(RoomUser user, int state) {
		if (user != null) {
			RoomUser receiveUser = MessageCounter.getInstance().getUser(user.id);
			if (receiveUser != null) {
				receiveUser.status = (byte) state;
			}
		}
	}

	/**
	 * The kicked user gets a type 0 dialog, where either button exits the room. The admin who
	 * kicked gets a message, and the user is removed from the panel.
	 */
	private void onKickedFromRoom(long adminId, String adminName, long userId,
			String content) {
		if (userId == MessageCounter.getInstance().currentUser.id) {
			showServerDialog("您因如下原因被管理员" + adminName + "（" + adminId
					+ "）请出了房间：" + content + "，成为贵族，防踢防禁言", 0);
		} else if (adminId == MessageCounter.getInstance().currentUser.id) {
			room.showServerMessage("踢出房间成功");
			room.roomPanel.removeUser(userId);
		}
	}

	/**
	 * Both users must be known. State 1 sets the target's status to 30 and sends system message
	 * kind 1; any other state sets 0 and sends kind 2.
	 */
	private void updateSeatStatus(RoomUser adminUser, RoomUser seatUser, int state) {
		if (seatUser == null || adminUser == null) {
			return;
		}

		RoomUser targetUser = MessageCounter.getInstance().getUser(seatUser.id);
		if (targetUser != null) {
			if (state == 1) {
				targetUser.status = 30;
				room.sendSystemMessage(adminUser, seatUser, 1);
			} else if (seatUser != null) {
				targetUser.status = 0;
				room.sendSystemMessage(adminUser, seatUser, 2);
			}
		}
	}

	/**
	 * Any dialog still showing is hidden first, so room.dialog refers to the one just shown; the
	 * positive button is report and the negative is acknowledge.
	 */
	private void showServerDialog(String message, int type) {
		if (room.dialog != null && room.dialog.isShowing()) {
			room.dialog.hide();
		}
		room.dialog = ScreenUtils.showConfirmDialog(room.activity, new RoomDialogClickListener(this, type), message,
				R.string.room_report, R.string.i_know);
	}

	@Override
	public final void onMediaConfig(MediaConfig para) {

		// Three-video mode is switched back to the normal layout before the new mic count is
		// applied.
		if (room.activity.videoMode == VideoMode.THREE_VIDEO) {
			room.activity.changeNomalVideosMode(null);
		}

		room.videoView.setMicCount(para.micCount);

		// The optional listener receives the same mic count that was given to the video view.
		if (room.micCountListener != null) {
			room.micCountListener.onValueChanged(para.micCount);
		}

		VoicePlayerManager.getInstance().setMediaConfigInfo(para);
	}

	@Override
	public final void onMarqueeMessage(MarqueeMessage para) {
		if (room.marqueeText != null) {
			room.marqueeText.setformatText(para);
		}
	}

	@Override
	public final void onPublicChat(final PublicChat publicChat) {
		super.onPublicChat(publicChat);

		// A privateFlag of 1 marks a secret message.
		boolean isSecret = publicChat.message.privateFlag == 1;
		// Receiver id 0 means everyone: the message is shown as public with the secret flag passed
		// through. For a named receiver, secret messages are shown as private and secret, and
		// others as fully public.
		if (publicChat.message.receiverId == 0) {
			String tmpStr = "公屏消息:" + publicChat.sender.name + " 对  " + "大家" + " 说:"
					+ publicChat.message.content;
			room.sendChatMessage(publicChat.sender, publicChat.receiver, publicChat.message.content,
					false, isSecret);
		} else {
			String tmpStr = "公屏消息:" + publicChat.sender.name + " 对  " + publicChat.receiver.name
					+ " 说:" + publicChat.message.content;
			if (isSecret) {
				room.sendChatMessage(publicChat.sender, publicChat.receiver, publicChat.message.content,
						true, true);
			} else {
				room.sendChatMessage(publicChat.sender, publicChat.receiver, publicChat.message.content,
						false, false);
			}
		}
	}

	@Override
	public final void onGiftSendResult(GiftSendResult gift) {
		// The gift config is looked up before the result check so the local stock can be reduced
		// on success.
		GiftItem config = room.findGift(String.valueOf(gift.giftId));

		if (gift.result == 1) {
			RoomUser me = MessageCounter.getInstance().currentUser;
			if (gift.senderId == me.id || gift.receiverId == me.id) {
				// Only the sender's own successful sends change local state; a receiver only sees
				// the animation.
				if (gift.senderId == me.id) {
					if (config != null) {
						// Local stock drops by the number sent; for example, 10 owned and 3 sent
						// leaves 7. The selected cell and the gift view are then updated, and a
						// gift that reaches 0 is removed from the view.
						config.count -= gift.sendCount;
					}

					if (GiftAdapter.selectedHolder != null && config != null) {
						GiftAdapter.selectedHolder.countView
								.setText(String.valueOf(config.count));
					}
					if (room.giftView != null) {
						room.giftView.updateGiftMap(room.giftsByCategory);
					}
					if (room.giftView != null && config != null && config.count == 0) {
						room.giftView.removeGift(config);
					}
					if (room.giftView != null) {
						room.giftView.refreshGifts();
					}

					UmengStats.onEventWithLabel(room.activity, "sendGiftEvent",
							"赠送成功");
					if (config != null) {
						// The logged value is price times amount; for example, price 5 and amount
						// 3 logs 15.
						LogReporter.logDetailedEvent(
								String.valueOf(MessageCounter.currentRoomId),
								String.valueOf(gift.giftId), gift.amount, config.price
										* gift.amount, String.valueOf(gift.receiverId),
								config.name);
					}

					if (config != null && !TextUtils.isEmpty(config.tip)) {
						ToastUtil.show(room.activity, config.tip);
					}

				}
			}

			// Every successful send in the room is animated, whoever sent it; failures only show
			// the server message.
			room.showGift(gift.senderName, gift.senderId, gift.senderFlag, gift.receiverName, gift.receiverId,
					gift.receiverFlag, gift.sendCount, gift.giftId, gift.effect);
		} else {
			room.showServerMessage(gift.message);
		}
	}

	/**
	 * Only state 0 shows the warning.
	 */
	private void showObservedWarning(int state) {
		if (state == 0) {
			room.showServerMessage("您的发言已被房间管理员观察，请注意言行。谢谢!");
		}
	}

	@Override
	public final void onSystemMessage(SystemMessage chat) {
		// Single quotes are escaped with a backslash before the content is used in either branch.
		chat.content = chat.content.replace("'", "\\'");

		// Type 4 with result 1 and a positive sender id is shown as a kind 1 user message. The
		// sender lookup may be null, so the name and id are passed separately. Types above 4
		// become plain system messages, and types below 4 are dropped.
		if (chat.type == 4 && chat.result == 1
				&& chat.senderId > 0L) {
			RoomUser sender = MessageCounter.getInstance().getUser(chat.senderId);
			room.sendGuaguaMessage(sender, chat.senderName, chat.senderId, chat.content, 1);
		} else if (chat.type > 4) {
			room.handleSysMessage(chat.content, false);
		}
	}

	// 踢人
	@Override
	public final void onKickNotice(KickNotice para) {
		// The notice is ignored unless its operator is in the local user list; type 1 is treated
		// as a kick, and any other type only shows the reason.
		RoomUser user = MessageCounter.getInstance().getUser(para.operatorId);
		if (user != null) {
			if (para.type == 1) {
				onKickedFromRoom(user.id, user.name, para.targetId, para.reason);
			} else {
				room.showServerMessage(para.reason);
			}
		}
	}

	@Override
	public final void onUserNotice(UserNotice para) {
		// Users missing from the local list produce no message; others get a kind 2 room message
		// with their wealth as a decimal string.
		RoomUser user = MessageCounter.getInstance().getUser(para.userId);
		if (user != null) {
			BigDecimal value = MoneyUtil.toDecimal(user.wealth);
			room.sendRoomMessage(user.name, 2,
					value.toString(), false, 0);
		}
	}

	@Override
	public final void onGiftSendFailed(final GiftSendFailure gift) {
		// An insufficient-balance failure opens the recharge dialog with the shortfall, price
		// times count minus room.ratio; for example, price 10, count 3 and ratio 12 give 18. A
		// gift missing from the cache shows nothing, and other failures become system messages.
		if (gift.message.contains("余额不足")) {
			GiftItem config = MessageCounter.getInstance().getGift(String.valueOf(gift.giftId));

			if (config != null) {
				float limit = config.price * gift.count - room.ratio;
				room.showRechargeDialog(limit);
			}
		} else {
			room.handleSysMessage(gift.message, true);
		}

		RoomUser user = MessageCounter.getInstance().currentUser;
		// A failed song request by the current user also shows a toast when song requests are
		// enabled.
		if (gift.senderId == user.id && AppConfig.songGoodsId == gift.giftId
				&& RoomController.getInstance().roomInfo.songRequestEnabled) {
			ToastUtil.show(room.activity, room.activity.getResources().getString(R.string.point_song_fail));
		}

	}

	@Override
	public final void onGiftBroadcast(GiftBroadcast gift) {
		super.onGiftBroadcast(gift);

		String goodsId = String.valueOf(gift.info.goodsId);
		String tmpStr = "   goodsID=" + goodsId + "   baseGoodsID="
				+ gift.info.baseGoodsId + "   " + gift.info.count + "   " + gift.info.extra;
		RoomUser me = MessageCounter.getInstance().currentUser;
		if (gift.info.senderId == me.id || gift.info.receiverId == me.id) {
			if (gift.info.senderId == me.id) {
				// Sending gift 3526 while a pending task exists reloads that cached entry.
				if ("3526".equals(goodsId) && TaskInfo.hasTask() && TaskInfo.isTaskPending()) {
					room.cacheLoader.reload("3526");
				}

                if (room.giftView != null) {
                    room.giftView.refreshGifts();
                }

				UmengStats.onEventWithLabel(room.activity, "sendGiftEvent",
						"赠送成功");
				// The config is read from the database by base goods id, not from the room's gift
				// list, and no local stock is deducted here.
				int baseGoodsId = gift.info.baseGoodsId;
				GiftItem config = GiftDao.getGiftByGoodId(baseGoodsId);
				if (config != null) {
					int giftCount = gift.info.count;
					LogReporter.logDetailedEvent(
							String.valueOf(MessageCounter.currentRoomId),
							String.valueOf(baseGoodsId), giftCount,
							config.price * giftCount,
							String.valueOf(gift.info.receiverId), config.name);
				}
			}
		}

		// Every broadcast is animated using the base goods id, whoever sent it.
		room.showGift(gift.info.senderName, gift.info.senderId, gift.info.senderFlag, gift.info.receiverName,
				gift.info.receiverId, gift.info.receiverFlag, gift.info.count, gift.info.baseGoodsId, gift.info.effect);

		// The song-request success toast uses the same condition as the failure toast in
		// onGiftSendFailed.
		if (gift.info.senderId == me.id && AppConfig.songGoodsId == gift.info.baseGoodsId
				&& RoomController.getInstance().roomInfo.songRequestEnabled) {
			ToastUtil.show(room.activity, room.activity.getResources().getString(R.string.point_song_succ));
			UmengStats.onEventWithLabel(room.activity, "requestSongSuccess", "点歌成功");
		}
	}

	@Override
	public final void onRoomReloaded() {
		// The first child of each seat view is removed and added back at index 0.
		LoopViewPager mgrid = room.activity.videoView.viewPager;
		for (int i = 0; i < mgrid.getChildCount(); i++) {
			SeatView seatView = (SeatView) mgrid.getChildAt(i);
			View topView = seatView.getChildAt(0);
			seatView.removeViewAt(0);
			seatView.addView(topView, 0);
		}

		// Speaker slots are copied by index from the counter's audio infos before seats and
		// speakers are refreshed, so speakerInfos must be at least as long as that array.
		AudioInfo[] audioInfos = MessageCounter.getInstance().getAudioInfos();
		for (int i = 0; i < audioInfos.length; i++) {
			VoicePlayerManager.getInstance().speakerInfos[i] = audioInfos[i];
		}
		room.refreshSeatCount();
		VoicePlayerManager.getInstance().refreshSpeakers();
		room.refreshAnchor();
		System.currentTimeMillis();

		long time = room.enterTime;
	}

	@Override
	public final void onUserUpdate(RoomUser user) {
		super.onUserUpdate(user);

		// Passes the updated user to the panel after the base class has handled it.
		room.roomPanel.updateUser(user);
	}

	@Override
	public final void onMicUserList(ArrayList<MicUser> userList) {
		super.onMicUserList(userList);

		// A null or empty list leaves the player's room users unchanged.
		if (userList != null && userList.size() > 0) {
			int listCount = userList.size();
			for (int i = 0; i < listCount; i++) {
			}
			VoicePlayerManager.getInstance().setRoomUsers(userList);
		}

	}

	@Override
	public final void onChatBroadcast(ChatMessage chat) {
		// Both users are looked up first; only type 18 is handled, and only when both users are in
		// the local list.
		RoomUser sendUser = MessageCounter.getInstance().getUser(chat.senderId);
		RoomUser receiveUser = MessageCounter.getInstance().getUser(chat.receiverId);
		switch (chat.type) {
		case 18: {
			RoomUser me = MessageCounter.getInstance().currentUser;
			if (sendUser != null && receiveUser != null) {
				// When the current user is the sender or receiver, the count is reduced and
				// flowers are shown with the flag true. They are then shown again with false, as
				// for everyone else.
				if (chat.senderId == me.id || chat.receiverId == me.id) {
					int preCount = MessageCounter.getInstance().getUserCount();
					room.setOnlineCount(preCount - chat.count);
					room.showFlowers(sendUser, receiveUser, chat.count, true);
				}
				room.showFlowers(sendUser, receiveUser, chat.count, false);
			}
			break;
		}

		}
	}

}
