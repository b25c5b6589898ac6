/*
 * Holds the login URLs and a list of LoginPlatform entries, and looks up a platform's tid or login
 * app by name. setPlatforms must run before either lookup, because the list starts out null.
 */
package com.eldanex.guachat.model;

import java.util.ArrayList;
import java.util.Iterator;

public final class LoginConfig {
	private String errorUrl;
	private String preUrl;
	private ArrayList<LoginPlatform> platforms;
	private String successUrl;

	public final String getSuccessUrl() {
		return this.successUrl;
	}

	/**
	 * Scans the list in order and compares names case-insensitively, so "Abc" matches "abc". If
	 * names repeat, the first match wins; null is returned when nothing matches, and a null name
	 * throws.
	 */
	public final String getTidForName(String tname) {
		Iterator<LoginPlatform> tidIter = this.platforms.iterator();
		while (tidIter.hasNext()) {
			LoginPlatform tidPlatform = tidIter.next();
			if (tname.equalsIgnoreCase(tidPlatform.name)) {
				return tidPlatform.tid;
			}
		}

		return null;
	}

	public final String getErrorUrl() {
		return this.errorUrl;
	}

	/**
	 * Same scan as getTidForName, but it returns the matching platform's loginApp.
	 */
	public final String getLoginAppForName(String lazyName) {
		Iterator<LoginPlatform> platformIterator = this.platforms.iterator();
		while (platformIterator.hasNext()) {
			LoginPlatform platform = platformIterator.next();
			if (lazyName.equalsIgnoreCase(platform.name)) {
				return platform.loginApp;
			}
		}

		return null;
	}

	public final String getPreUrl() {
		return this.preUrl;
	}

	public final void setErrorUrl(String errorUrl) {
		this.errorUrl = errorUrl;
	}

	public final void setPlatforms(ArrayList<LoginPlatform> platforms) {
		this.platforms = platforms;
	}

	public final void setPreUrl(String preUrl) {
		this.preUrl = preUrl;
	}

	public final void setSuccessUrl(String successUrl) {
		this.successUrl = successUrl;
	}
}
