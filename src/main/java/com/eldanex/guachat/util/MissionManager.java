/*
 * Turns a daily-task JSON response into analytics events, reporting each mission completion at
 * most once. load parses the task list and the day count, then routes each task by its state to
 * handleMission. The static completedMissions map keeps each mission id's report status, and the
 * boolean flags stop repeat handling within the singleton. load sets an id's entry to 0 when it
 * sees the task at state 1, and handleMission reports only when it finds 0. So an event fires when
 * one load sees a task at state 1 and a later load sees it at state 2.
 */
package com.eldanex.guachat.util;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.eldanex.guachat.log.UmengStats;
import com.eldanex.guachat.model.DailyTask;

public final class MissionManager {


    private static MissionManager instance;
    private Context context;
    /**
     * Label of the user's current currency amount. Case 8 reports only when it is non-empty, and
     * load compares it with a task's rewardNum.
     */
    private String currency = "";

    /**
     * Cleared and refilled on each parse that reaches the list array.
     */
    private List<DailyTask> missions = new ArrayList<DailyTask>();

    // 各任务是否已经处理过
    private boolean loginRewardShown = false;
    private boolean registerDone = false;
    private boolean followDone = false;
    private boolean onlineDone = false;
    private boolean firstRechargeDone = false;
    private boolean appleDone = false;

    // 任务 id 到状态的映射，值为 0 时完成事件尚未上报
    private static Map<Integer, Integer> completedMissions;

    // 已持续登陆的天数
    private int days;

    private MissionManager() {
    }

    public static MissionManager getInstance() {
        if (instance == null) {
            instance = new MissionManager();
            // The map is created only with the first instance, and every id the switch handles is
            // seeded with 1. Nothing removes keys, so get(id) in handleMission never returns null
            // for those ids, and a task first seen at state 2 is marked handled without an event.
            completedMissions = new HashMap<Integer, Integer>();
            completedMissions.put(9, 1);
            completedMissions.put(4, 1);
            completedMissions.put(5, 1);
            completedMissions.put(6, 1);
            completedMissions.put(7, 1);
            completedMissions.put(8, 1);
            completedMissions.put(10, 1);
        }

        return instance;
    }

    /**
     * Sends a mission's completion event when its map entry is 0, then records it as reported.
     * Except for id 8, a per-instance flag makes later calls for the same id do nothing.
     */
    private void handleMission(DailyTask task) {
        int id = task.taskId;

        switch (id) {
            case 9:
                if (!loginRewardShown) {
                    String rewardTitle = "";
                    // days picks the label: 0 or negative gives an empty label, 1 to 6 each have
                    // their own, and 7 to 15, 16 to 30 and above 30 get range labels; for example,
                    // days 10 gives the 7~15 label.
                    if (completedMissions.get(id) == 0) {
                        if (days == 0) {
                            rewardTitle = "";
                        } else if (days >= 7) {
                            if (7 <= days && days <= 15) {
                                rewardTitle = "连续7~15天登录领取";
                            } else if (16 <= days && days <= 30) {
                                rewardTitle = "连续16~30天登录领取";
                            } else {
                                rewardTitle = "连续大于30天领取";
                            }
                        } else {
                            switch (days) {
                                case 1:
                                    rewardTitle = "连续1天领取";
                                    break;
                                case 2:
                                    rewardTitle = "连续2天领取";
                                    break;
                                case 3:
                                    rewardTitle = "连续3天领取";
                                    break;
                                case 4:
                                    rewardTitle = "连续4天领取";
                                    break;
                                case 5:
                                    rewardTitle = "连续5天领取";
                                    break;
                                case 6:
                                    rewardTitle = "连续6天领取";
                                    break;
                                default:
                                    rewardTitle = "";
                                    break;
                            }
                        }

                        UmengStats.onEventWithLabel(context, "NewMissionDurationDays",
                                rewardTitle);
                    }
                    // Set even when no event was sent, so a login mission first seen already done
                    // never reports.
                    completedMissions.put(id, 1);
                    loginRewardShown = true;
                }
                break;
            case 4:
                if (!registerDone) {
                    if (completedMissions.get(id) == 0) {
                        UmengStats.onEventWithLabel(context, "NewMissionCompleted",
                                "成功注册账号");
                    }
                    completedMissions.put(id, 1);
                    registerDone = true;
                }
                break;
            case 5:
                if (!followDone) {
                    if (completedMissions.get(id) == 0) {
                        UmengStats.onEventWithLabel(context, "NewMissionCompleted",
                                "关注主播");
                    }
                    completedMissions.put(id, 1);
                    followDone = true;
                }
                break;
            case 6:
                if (!onlineDone) {
                    if (completedMissions.get(id) == 0) {
                        UmengStats.onEventWithLabel(context, "NewMissionCompleted",
                                "在线十五分钟");
                    }
                    completedMissions.put(id, 1);
                    onlineDone = true;
                }
                break;
            case 7:
                if (!firstRechargeDone) {
                    if (completedMissions.get(id) == 0) {
                        UmengStats.onEventWithLabel(context, "NewMissionCompleted",
                                "首次充值");
                    }
                    completedMissions.put(id, 1);
                    firstRechargeDone = true;
                }
                break;
            case 8:
                // This case has no done flag, so it can report on every load that finds its entry
                // at 0.
                if (!currency.isEmpty() && completedMissions.get(id) == 0) {
                    String rechargeAmountTitle = "";

                    // Any currency label other than the three listed falls into the last branch,
                    // including unknown values.
                    if (currency.equals("500呱币")) {
                        rechargeAmountTitle = "累计充值20元";
                    } else if (currency.equals("1000呱币")) {
                        rechargeAmountTitle = "累计充值50元";
                    } else if (currency.equals("2000呱币")) {
                        rechargeAmountTitle = "累计充值100元";
                    } else {
                        rechargeAmountTitle = "累计充值500元";
                    }

                    UmengStats.onEventWithLabel(context, "NewMissionCompleted",
                            rechargeAmountTitle);
                }

                // Leaves the entry at 0 while the task is still at state 1, so a later load can
                // report again; any other state marks it reported.
                if (task.state != 1) {
                    completedMissions.put(id, 1);
                } else {
                    completedMissions.put(id, 0);
                }

                break;
            case 10:
                if (!appleDone) {
                    if (completedMissions.get(id) == 0) {
                        UmengStats.onEventWithLabel(context, "NewMissionCompleted",
                                "送出幸运苹果");
                    }
                    completedMissions.put(id, 1);
                    appleDone = true;
                }
                break;
        }
    }

    /**
     * Context and currency are replaced on every call, and missions holds only the latest list.
     * Malformed input is printed and leaves days unchanged.
     */
    public final void load(String str, Context c, String currentCurrency) {
        context = c;
        currency = currentCurrency;

        try {
            // A parse failure jumps to the catch and skips the state pass below.
            JSONObject json = new JSONObject(str);
            JSONArray array = json.getJSONArray("list");
            missions.clear();
            for (int i = 0; i < array.length(); i++) {
                JSONObject entry = array.getJSONObject(i);
                DailyTask subTask = new DailyTask(entry);
                missions.add(subTask);
            }

            // A response without days resets the count to 0, which gives case 9 an empty label.
            days = json.has("days") ? json.getInt("days") : 0;

            for (DailyTask task : missions) {
                // State 1 marks the entry pending (0) after any handling, and state 2 triggers
                // reporting. Id 7 at any other state is also marked pending, so the first later
                // load that sees it at state 2 reports the first recharge.
                if (task.state == 1) {
                    // For id 8, handling runs only when the task's rewardNum differs from the
                    // current currency label.
                    if (task.taskId == 8 && !currency.equals(task.rewardNum)) {
                        handleMission(task);
                    }

                    completedMissions.put(task.taskId, 0);
                } else if (task.state == 2) {
                    handleMission(task);
                } else if (task.taskId == 7) {
                    completedMissions.put(task.taskId, 0);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
