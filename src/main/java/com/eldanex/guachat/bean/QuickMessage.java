package com.eldanex.guachat.bean;

/** A ready-made comment the user can pick instead of typing. */
public class QuickMessage {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
