package com.eldanex.modules.app;

public interface CrashListener {

    /** Called with the throwable that ended the main thread. */
    void onCrash(Throwable throwable);
}
