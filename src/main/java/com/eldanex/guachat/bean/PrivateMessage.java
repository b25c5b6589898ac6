package com.eldanex.guachat.bean;

import java.io.Serializable;

/** One letter in a conversation: who sent it to whom, its text and time ("yyyy-MM-dd HH:mm:ss"). */
public class PrivateMessage implements Serializable {
	public String id;
	public String fromId;
	public String toId;
	public String text;
	public String createTime;

	public String getCreateTime() {
		return createTime;
	}

	/** The same letter, by its server id. */
	@Override
	public boolean equals(Object o) {
		return o instanceof PrivateMessage && id != null && id.equals(((PrivateMessage) o).id);
	}

	@Override
	public int hashCode() {
		return id == null ? 0 : id.hashCode();
	}
}
