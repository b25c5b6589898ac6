/*
 * Catches uncaught exceptions and, when the main thread is the one that failed, reports them to
 * the listener and restarts the app through GuaGuaApp; for other threads it returns without
 * further action.
 */
package com.eldanex.modules.app;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    CrashListener listener;

    public CrashHandler(CrashListener listener) {
        this.listener = listener;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        try {
            // Waits two seconds before handling; an interrupt only ends the wait early.
            Thread.sleep(2000);
        } catch (InterruptedException e) {
        }
        // Handle the exception only main thread run into the exception
        String threadName = thread.toString();
        String mainThreadName = GuaGuaApp.getInstance().mainThreadName;
        // Thread.toString includes name, priority and group, matched against the string saved in
        // GuaGuaApp.onCreate.
        if (threadName.equals(mainThreadName)) {
            if (listener != null)
                listener.onCrash(ex);
            
            GuaGuaApp.getInstance().restartApp();
        }
    }
}
