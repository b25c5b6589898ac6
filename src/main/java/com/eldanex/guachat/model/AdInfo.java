package com.eldanex.guachat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * An advertisement among the hall's tasks: a banner, or a popup (type "popup") shown once in a
 * dialog.
 */
public final class AdInfo extends BaseModel {
	public String title;
	public String imageUrl;
	public String link;

	public AdInfo(TaskInfo task) {
		title = task.title;
		imageUrl = task.imageUrl;
		link = task.actType;
	}

	/** The tasks that are banners. */
	public static List<TaskInfo> filterBanners(List<TaskInfo> tasks) {
		List<TaskInfo> banners = new ArrayList<TaskInfo>();
		for (TaskInfo task : tasks) {
			if (!"popup".equals(task.type)) {
				banners.add(task);
			}
		}
		return banners;
	}

	/** The popups among the tasks, as ads. */
	public static List<AdInfo> filterPopups(List<TaskInfo> tasks) {
		List<AdInfo> popups = new ArrayList<AdInfo>();
		for (TaskInfo task : tasks) {
			if ("popup".equals(task.type)) {
				popups.add(new AdInfo(task));
			}
		}
		return popups;
	}
}
