/*
 * Formats app events as lines of "<|>"-separated fields and hands them to one shared background
 * LogWriter, which appends them to log.txt in the log directory. Each public log method builds its
 * own event fields and passes them to buildLogLine. That method puts device, network, build, app,
 * time, user, channel and country fields in front and appends a preference flag at the end, and
 * the result is then enqueued. rotateLogFile renames log.txt to log_temp while holding the
 * writer's monitor, the same monitor the writer holds while it opens and writes the file.
 */
package com.eldanex.guachat.log;

import android.os.Build;
import android.text.TextUtils;

import com.eldanex.guachat.GuaGuaApplication;
import com.eldanex.guachat.util.StorageDirs;
import com.eldanex.guachat.util.UserSession;
import com.eldanex.modules.app.GuaGuaApp;
import com.eldanex.modules.util.PrefsUtils;

import java.io.File;

public final class LogReporter {
    /**
     * The one writer shared by every log method; its monitor also serializes rotateLogFile against
     * the writer's file access.
     */
    private static LogWriter writer = new LogWriter((byte) 0);

    public static String getLogTempPath() {
        return StorageDirs.getLogDir() + File.separator + "log_temp";
    }

    /**
     * Package-private so LogWriter appends to exactly this file; both paths are rebuilt from
     * StorageDirs.getLogDir() on every call.
     */
    static String getLogFilePath() {
        return StorageDirs.getLogDir() + File.separator + "log.txt";
    }

    /**
     * Puts ten common fields in front of the event content, all joined by "<|>". A null field
     * becomes the text "null", because StringBuilder.append writes it that way.
     */
    private static String buildLogLine(String content) {
        StringBuilder sb = new StringBuilder();
        sb.append(GuaGuaApp.deviceId).append("<|>");
        sb.append(GuaGuaApp.networkType).append("<|>");
        sb.append(Build.MANUFACTURER).append(" ").append(Build.MODEL).append("<|>");
        sb.append(Build.VERSION.RELEASE).append("<|>");
        sb.append(GuaGuaApp.appVersion).append("<|>");
        sb.append(System.currentTimeMillis()).append("<|>");
        sb.append(UserSession.getUserId()).append("<|>");
        sb.append(GuaGuaApp.channel + "<|>");
        sb.append(GuaGuaApp.countryCode).append("<|>");
        sb.append("15<|>");
        sb.append(content);
        // pad the content to at least five separators
        int count = countOccurrences(content, "<|>");
        // countOccurrences returns -1 for empty content, so then no padding is added. Example:
        // content "30000001<|>evt<|>120<|>" holds 3 separators, so the loop appends 2 more.
        if (count >= 0 && count < 5) {
            for (; count < 5; count++) {
                sb.append("<|>");
            }
        }
        // Read from preferences on every line, so a changed value shows up in the next line; the
        // default is 0.
        int carriersFlag = PrefsUtils.getInt(
                GuaGuaApplication.getInstance(), "guagua", "key_rayscaletest", 0);
        sb.append("<|>").append(carriersFlag);
        return sb.toString();
    }

    /**
     * The rename only happens if log.txt exists; the writer creates a new log.txt for its next
     * line.
     */
    public static void rotateLogFile() {
        synchronized (writer) {
            String logPath = getLogFilePath();
            File logFile = new File(logPath);
            if (logFile.exists()) {
                String tempPath = getLogTempPath();
                logFile.renameTo(new File(tempPath));
            }
        }
    }

    public static void logIntPair(String eventName, int param1, int param2) {
        StringBuilder sb = new StringBuilder();
        sb.append(30000005).append("<|>");
        sb.append(eventName).append("<|>");
        sb.append(param1).append("<|>");
        sb.append(param2);
        // The trailing "<|>" added after buildLogLine leaves an empty last field after the flag;
        // the other log methods do the same, except logDetailedEvent, which puts extra there.
        String content = buildLogLine(sb.toString()) + "<|>";
        writer.enqueueLine(content);
    }

    public static void logTimedEvent(String eventName, long elapsedMs) {
        StringBuilder sb = new StringBuilder();
        sb.append(30000001).append("<|>");
        sb.append(eventName).append("<|>");
        sb.append(elapsedMs).append("<|>");
        String content = buildLogLine(sb.toString()) + "<|>";
        writer.enqueueLine(content);
    }

    public static void logSimpleEvent(String eventName, String value) {
        StringBuilder sb = new StringBuilder();
        sb.append(30000003).append("<|>");
        // The value is written before the event name here, the reverse of logIntPair and
        // logTimedEvent.
        sb.append(value).append("<|>");
        sb.append(eventName).append("<|>");
        String content = buildLogLine(sb.toString()) + "<|>";
        writer.enqueueLine(content);
    }

    public static void logIndexedEvent(String eventName, String value, int index) {
        // A null or empty value drops the event entirely; nothing is enqueued.
        if (TextUtils.isEmpty(value)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(30000004).append("<|>");
        // Value and index share one field; for example "tab" and 2 give "tab:2".
        sb.append(value).append(":").append(index).append("<|>");
        sb.append(eventName).append("<|>");
        String content = buildLogLine(sb.toString()) + "<|>";
        writer.enqueueLine(content);
    }

    public static void logDetailedEvent(String eventName, String category, int code, long duration,
                                         String errorMsg, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(30000002).append("<|>");
        sb.append(eventName).append("<|>");
        sb.append(category).append("<|>");
        sb.append(code).append("<|>");
        sb.append(duration).append("<|>");
        sb.append(errorMsg);
        // extra is appended as is after the last separator, so it becomes the final field.
        String content = buildLogLine(sb.toString()) + "<|>" + extra;
        writer.enqueueLine(content);
    }

    public static void logPayEvent(String orderId, String channel, String transNo, int payStatus) {
        String order = orderId == null ? "" : orderId;
        // A null transNo and the string "0" both become an empty field, as a null orderId does.
        String trans = (transNo == null || transNo.equals("0")) ? "" : transNo;
        StringBuilder sb = new StringBuilder();
        sb.append(10000001).append("<|>");
        sb.append(order).append("<|>");
        sb.append(channel).append("<|>");
        sb.append(trans).append("<|>");
        sb.append(payStatus);
        String content = buildLogLine(sb.toString()) + "<|>";
        writer.enqueueLine(content);
    }

    /** A room could not be entered through the server of the session. */
    public static void reportEnterFailure(String roomId, String address, int port) {
        // Maps its arguments onto logDetailedEvent: roomId goes in the category field, port in the
        // code field, 0 as the duration and the address in the error field.
        logDetailedEvent("enterRoomFail", roomId, port, 0, address, "");
    }

    /**
     * Counts non-overlapping matches by resuming the search just after each one, and returns -1 if
     * either string is null or empty. Example: "a<|>b<|>" gives 2.
     */
    private static int countOccurrences(String source, String token) {
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(token)) {
            return -1;
        }
        int count = 0;
        int idx = 0;
        int tokenLen = token.length();
        while (true) {
            int pos = source.indexOf(token, idx);
            if (pos == -1) {
                break;
            }
            count++;
            idx = pos + tokenLen;
        }
        return count;
    }
}
