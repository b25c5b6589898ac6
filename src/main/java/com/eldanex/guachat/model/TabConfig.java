/*
 * Category settings plus a parsed tab list. setTabList rebuilds that list from a JSONArray.
 * getTabs returns the internal list itself, which stays null until setTabList has run. Several
 * setters use snake_case names that differ from the fields they set.
 */
package com.eldanex.guachat.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class TabConfig implements Serializable {
	private String iconUrl;
	private int selectedTab;
	private String name;
	private String online;
	private String url;
	private String catType;
	private int maxTabs;

	private String catUrl;
	List<TabItem> tabs;

	public final String getCatUrl() {
		return this.catUrl;
	}

	public final void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}

	public final int getSelectedTab() {
		return this.selectedTab;
	}

	public final void setMaxTabs(int maxTabs) {
		this.maxTabs = maxTabs;
	}

	public final String getCatType() {
		return this.catType;
	}

	public final String getName() {
		return this.name;
	}

	public final String getOnline() {
		return this.online;
	}

	public final int getMaxTabs() {
		return maxTabs;
	}

	public final List<TabItem> getTabs() {
		return tabs;
	}

	public final void setCat_type(String cat_type) {
		this.catType = cat_type;
	}

	public final void setCat_url(String cat_url) {
		this.catUrl = cat_url;
	}

	public final void setIconurl(String iconurl) {
		this.iconUrl = iconurl;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setOnline(String online) {
		this.online = online;
	}

	/**
	 * 解析标签列表，跳过 layout 为 4 的标签
	 */
	public final void setTabList(JSONArray tabList) {
		try {
			// The list is replaced before parsing starts, so an earlier list is lost even when
			// parsing fails.
			this.tabs = new ArrayList<TabItem>();
			int fetch = 0;
			while (fetch < tabList.length()) {
				TabItem tabItem = new TabItem(tabList.getJSONObject(fetch));
				if (tabItem.layout != 4) {
					this.tabs.add(tabItem);
				}
				fetch++;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
