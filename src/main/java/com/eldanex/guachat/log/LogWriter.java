/*
 * Appends queued log lines to the log file on a low-priority thread that starts on demand and
 * exits after being idle. enqueueLine adds to an in-memory list and starts a worker if none is
 * running. run takes lines one at a time in FIFO order, opens the file in append mode for each one
 * and pauses 200 ms after each write. Callers and the worker share the list and the running and
 * thread fields, and lock on this object when they change them.
 */
package com.eldanex.guachat.log;

import android.text.TextUtils;

import com.eldanex.modules.util.Closeables;
import com.eldanex.modules.util.NetUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

final class LogWriter implements Runnable {
    private ArrayList<String> pendingLines;
    private boolean running;
    private Thread thread;

    private LogWriter() {
        pendingLines = new ArrayList<String>();
    }

    LogWriter(byte b) {
        this();
    }

    /**
     * Removes and returns the oldest line, or returns null when the list is empty.
     */
    private String pollLine() {
        String line = null;
        synchronized (this) {
            if (pendingLines.size() > 0) {
                line = pendingLines.remove(0);
            }
        }
        return line;
    }

    /**
     * Adding the line and checking running under one lock means a new worker starts only when
     * running goes from false to true.
     */
    public final void enqueueLine(String line) {
        synchronized (this) {
            pendingLines.add(line);
            if (!running) {
                running = true;
                thread = new Thread(this);
                thread.start();
            }
        }
    }

    @Override
    public final void run() {
        // Lowers the thread to Android's background priority (10) so logging does not compete with
        // the UI.
        android.os.Process.setThreadPriority(10);
        int idleCount = 0;
        String line = null;
        FileOutputStream fos = null;
        BufferedWriter writer = null;
        while (true) {
            line = pollLine();
            if (!running) {
                break;
            }
            // idleCount is never reset. After six empty polls in the thread's lifetime (six
            // 2-second sleeps), the next empty poll with an empty list ends the thread.
            if (!TextUtils.isEmpty(line)) {
                try {
                    synchronized (this) {
                        String logPath = LogReporter.getLogFilePath();
                        File logFile = new File(logPath);
                        NetUtils.ensureDirectory(logFile.getParentFile());
                        if (!logFile.exists()) {
                            logFile.createNewFile();
                        }
                        // The file is opened in append mode for each line and closed in finally,
                        // so every line is flushed before the 200 ms pause.
                        fos = new FileOutputStream(logFile, true);
                        writer = new BufferedWriter(new OutputStreamWriter(fos));
                        writer.write(line);
                        writer.newLine();
                    }
                } catch (Throwable e) {
                    // stop the writer thread when the log file cannot be written
                    break;
                } finally {
                    Closeables.closeQuietly(writer);
                    Closeables.closeQuietly(fos);
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    // ignore
                }
            } else {
                // The emptiness check and the running=false reset happen in one locked step. An
                // enqueueLine racing with shutdown therefore either adds its line before the check
                // or finds running false and starts a new thread.
                if (idleCount > 5) {
                    synchronized (this) {
                        if (pendingLines.isEmpty()) {
                            running = false;
                            thread = null;
                            break;
                        }
                    }
                    // A line arrived just now, so poll again without sleeping.
                    continue;
                }
                idleCount++;
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
        // A write failure breaks the loop with running still true. This resets running, but only
        // while this thread is still the recorded one, so the next enqueueLine can start a fresh
        // worker.
        synchronized (this) {
            if (thread == Thread.currentThread()) {
                running = false;
                thread = null;
            }
        }
    }
}
