/*
 * Task model parsed from JSON, plus static helpers that filter task lists and keep flags in the
 * "guagua" preferences. Every filter keeps only qualified tasks of a single type. The room-entry
 * counter is paired with last_user_app_date, so it starts over on a new day. Prompt and
 * new-mission flags are keyed by the user id plus a suffix, while task_num is shared by all users.
 * taskDialogShown lives only in memory.
 */
package com.eldanex.guachat.model;

import android.text.TextUtils;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.data.json.JsonFieldReader;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.util.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * 任务信息
 * 
 */
public final class TaskInfo extends BaseModel {
	public String btnDesc;
	public String toast;

	/**
	 * 任务标识
	 */
	public String activityId;

	/**
	 * 任务标题
	 */
	public String title;

	/**
	 * 图片地址
	 */
	public String imageUrl;

	/**
	 * 任务奖励
	 */
	public String withCoin;

	/**
	 * 任务是否有资格
	 */
	public boolean qualified;

	/**
	 * 任务描述
	 */
	public String desc;

	/**
	 * 类型
	 */
	public String type;

	/**
	 * 动作类型
	 */
	public String actType;

	/**
	 * 用户领取任务标记
	 */
	public int userTaskFlag;

	public TaskInfo() {}

	public TaskInfo(JSONObject obj) {
		this.title = JsonFieldReader.optString(obj, "title", "");
		this.activityId = JsonFieldReader.optString(obj, "activity_id", "");
		this.imageUrl = JsonFieldReader.optString(obj, "img", "");
		// isqualif means qualified only when it equals 1; an absent key gives -1, which is not
		// qualified.
		this.qualified = JsonFieldReader.optInt(obj, "isqualif", -1) == 1;
		this.actType = JsonFieldReader.optString(obj, "act_type", "");
		this.type = JsonFieldReader.optString(obj, "type", "");
		this.desc = JsonFieldReader.optString(obj, "desc", "");
		this.userTaskFlag = JsonFieldReader.optInt(obj, "user_task_flag", -1);
		this.withCoin = obj.has("with_coin") ? JsonFieldReader.optString(obj, "with_coin", "") : "";
		this.btnDesc = JsonFieldReader.optString(obj, "btn_desc", "");
		this.toast = JsonFieldReader.optString(obj, "toast", "");
	}

	/**
	 * 按类型过滤有资格的任务
	 */
	private static ArrayList<TaskInfo> filterByType(ArrayList<TaskInfo> tasks, String type) {
		ArrayList<TaskInfo> result = new ArrayList<TaskInfo>();
		// A null list gives an empty result, never null.
		if (tasks != null) {
			for (TaskInfo task : tasks) {
				// qualified is tested first, so a null type is only dereferenced on a task marked
				// qualified.
				if (task.qualified && task.type.equals(type)) {
					result.add(task);
				}
			}
		}

		return result;
	}

	public static ArrayList<TaskInfo> filterIndex(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "index");
	}

	public static ArrayList<TaskInfo> filterIndexBig(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "index_big");
	}

	/**
	 * 首页轮播图: the home banners are the qualified tasks of type "index".
	 */
	public static ArrayList<TaskInfo> toBannerList(ArrayList<TaskInfo> tasks) {
		return filterIndex(tasks);
	}

	public static ArrayList<TaskInfo> filterRoom(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "room");
	}

	public static ArrayList<TaskInfo> filterUcenter(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "ucenter");
	}

	public static ArrayList<TaskInfo> filterRoomAlert(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "room_alert");
	}

	/**
	 * 任务弹窗是否已经显示过
	 */
	public static boolean taskDialogShown = false;

	public static boolean isTaskDialogShown() {
		return taskDialogShown;
	}

	/**
	 * 设置任务弹窗是否已经显示过
	 */
	public static void setTaskDialogShown(boolean shown) {
		taskDialogShown = shown;
	}

	/**
	 * 判断用户当天是否是第一次进入房间
	 * 
	 * @return
	 */
	public static boolean isFirstRoomEntryToday() {
		// A count left from an earlier day is ignored. If the stored date is not today, the count
		// is treated as 0 and the method returns true; if today's count is 2, it returns false.
		int count = isLastAppDateToday() ? PrefsUtils.getStoredInt(GuaGuaApplication.getInstance(), "guagua", "today_enter_room_count") : 0;
		return count <= 0;
	}

	/**
	 * 判断上次记录的日期是否为今天
	 */
	private static boolean isLastAppDateToday() {
		String lastUserAppDate = PrefsUtils.getString(GuaGuaApplication.getInstance(), "guagua", "last_user_app_date");
		// No stored date is treated as not today.
		if (TextUtils.isEmpty(lastUserAppDate)) {
			return false;
		} else {
			String format = "yyyy-MM-dd";
			// SimpleDateFormat uses the default time zone, so the day boundary follows the
			// device's clock settings.
			String todayDate = new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));
			return todayDate.equals(lastUserAppDate);
		}
	}

	/**
	 * 记录用户进入房间
	 */
	public static void recordRoomEntry() {
		// Example: if the stored date is today with a count of 2, the count becomes 3. If the date
		// is stale or missing, today's date is stored and the count is reset to 1.
		if (isLastAppDateToday()) {
			int count = PrefsUtils.getStoredInt(GuaGuaApplication.getInstance(), "guagua", "today_enter_room_count");
			// The pre-increment stores count + 1, not the value that was read.
			PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", "today_enter_room_count", ++count);
		} else {
			String format = "yyyy-MM-dd";
			String date = new SimpleDateFormat(format).format(new Date(System.currentTimeMillis()));

			PrefsUtils.putString(GuaGuaApplication.getInstance(), "guagua", "last_user_app_date", date);
			PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", "today_enter_room_count", 1);
		}
	}

	/**
	 * 记录用户已经点过了关注，并把任务数记为1
	 */
	public static void markFocusPrompted() {
		// The key is the user id plus "focus". A value of 1 marks the prompt as shown, and
		// isFocusFirstTime reads the same key.
		String keyFocusTaskShown = UserSession.getUserId() + "focus";
		PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", keyFocusTaskShown, 1);
		// task_num is not keyed by user, so this sets the count shared by every user to 1.
		saveTaskNum(1);
	}

	/**
	 * 记录apple提示已经显示过
	 */
	public static void markApplePrompted() {
		String applePrompted = UserSession.getUserId() + "apple";
		PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", applePrompted, 1);
	}

	/**
	 * 判断apple提示是否还未显示过
	 */
	public static boolean isAppleFirstTime() {
		String applePrompted = UserSession.getUserId() + "apple";
		// An absent key reads as 0, so a user who was never marked counts as a first time.
		int promptTime = PrefsUtils.getInt(GuaGuaApplication.getInstance(), "guagua", applePrompted, 0);
		return promptTime == 0;
	}

	/**
	 * 判断关注提示是否还未显示过
	 */
	public static boolean isFocusFirstTime() {
		String focusPrompted = UserSession.getUserId() + "focus";
		int promptTime = PrefsUtils.getInt(GuaGuaApplication.getInstance(), "guagua", focusPrompted, 0);
		return promptTime == 0;
	}

	public static ArrayList<TaskInfo> filterRegSuccess(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "reg_success");
	}

	public static ArrayList<TaskInfo> filterAfterReg(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "after_reg");
	}

	public static ArrayList<TaskInfo> filterFlowerClick(ArrayList<TaskInfo> tasks) {
		return filterByType(tasks, "flower_click");
	}

	/**
	 * 用户是否发现有新任务
	 */
	public static boolean isTaskFromNewMission() {
		String taskFromNewMission = UserSession.getUserId() + "taskfromnewmission";
		// Only a stored 1 means true; any other value, including the absent default 0, means
		// false.
		return PrefsUtils.getInt(GuaGuaApplication.getInstance(), "guagua", taskFromNewMission, 0) == 1 ? true : false;
	}

	/**
	 * 记录 用户发现新任务
	 * */
	public static void markTaskFromNewMission() {
		String taskFromNewMission = UserSession.getUserId() + "taskfromnewmission";
		PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", taskFromNewMission, 1);
	}

	/**
	 * 记录 已经读过了新任务
	 * */
	public static void clearTaskFromNewMission() {
		String taskFromNewMission = UserSession.getUserId() + "taskfromnewmission";
		PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", taskFromNewMission, 0);
	}

	public static int getTaskNum() {
		return PrefsUtils.getStoredInt(GuaGuaApplication.getInstance(), "guagua", "task_num");
	}

	public static void saveTaskNum(int num) {
		PrefsUtils.putInt(GuaGuaApplication.getInstance(), "guagua", "task_num", num);
	}

	/** The user has a task (its count is kept). */
	public static boolean hasTask() {
		return getTaskNum() > 0;
	}

	/** The task the user found under the new missions is not done yet. */
	public static boolean isTaskPending() {
		// Reads the same per-user flag that markTaskFromNewMission sets and clearTasks resets.
		return isTaskFromNewMission();
	}

	/** Leaving a room: the task dialog may show again in the next one. */
	public static void clearCache() {
		setTaskDialogShown(false);
	}

	/** Leaving a room: the new-mission task no longer marks the room's gifts. */
	public static void clearTasks() {
		clearTaskFromNewMission();
	}
}
