package com.eldanex.guachat.model;

/**
 * A visited room, as the room history keeps it. The history list shows the room's icon, name,
 * id and visit time in the avatar, nickname, user id and time places.
 */
public final class RoomHistoryItem {
	private String roomId;
	private String roomIcon;
	private String roomName;
	private String visitTime;

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomIcon() {
		return roomIcon;
	}

	public void setRoomIcon(String roomIcon) {
		this.roomIcon = roomIcon;
	}

	public String getRoomName() {
		return roomName;
	}

	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public String getVisitTime() {
		return visitTime;
	}

	public void setVisitTime(String visitTime) {
		this.visitTime = visitTime;
	}

	public String getAvatarUrl() {
		return roomIcon;
	}

	public String getNickname() {
		return roomName;
	}

	public String getUserId() {
		return roomId;
	}

	public String getTime() {
		return visitTime;
	}
}
