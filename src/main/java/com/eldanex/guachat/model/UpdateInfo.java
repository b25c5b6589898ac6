/*
 * Serializable update notice holding the version, download URL, description, platform and flags.
 * forceUpdate and platform have setters but no getters.
 */
package com.eldanex.guachat.model;

import java.io.Serializable;

/**
 * 版本更新信息
 * 
 */
public final class UpdateInfo implements Serializable {

	/**
	 * 是否强制更新
	 */
	private boolean forceUpdate;

	/**
	 * 新版本号
	 */
	private String newVersion;

	/**
	 * 下载更新的URL
	 */
	private String url;

	private String desc;

	/**
	 * 操作平台
	 */
	private String platform;

	/** 用户点击了"忽略" */
	private boolean dismissed;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public boolean hasNewVersion() {
		// Any non-null string counts as a new version, so after setNewVersion("") this still
		// returns true; only null means there is none.
		return newVersion != null;
	}

	public String getNewVersion() {
		return newVersion;
	}

	public void setNewVersion(String newVersion) {
		this.newVersion = newVersion;
	}

	public void setDismissed(boolean dismissed) {
		this.dismissed = dismissed;
	}

	public boolean isDismissed() {
		return dismissed;
	}

	public String getUrl() {
		return this.url;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
