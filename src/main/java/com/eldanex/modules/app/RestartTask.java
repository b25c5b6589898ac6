package com.eldanex.modules.app;

import android.content.Intent;

/**
 * Starts the app again from its launcher screen after a crash, then ends the crashed process.
 */
final class RestartTask implements Runnable {

    private final GuaGuaApp app;

    RestartTask(GuaGuaApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            app.startActivity(intent);
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
