/*
 * At process start, cancels every job and notification this app scheduled, then a background
 * thread deletes legacy print files and a preferences file. A stored flag then makes later starts
 * skip all of this.
 */
package com.jaltavik.mobile;

import android.app.Application;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.SharedPreferences;

import java.io.File;

public final class WebApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Clean up only this app's legacy print residue, once.
        SharedPreferences preferences = getSharedPreferences("web-migration", MODE_PRIVATE);
        if (preferences.getBoolean("printer-retired", false)) return;
        JobScheduler scheduler = getSystemService(JobScheduler.class);
        if (scheduler != null) scheduler.cancelAll();
        NotificationManager notifications = getSystemService(NotificationManager.class);
        if (notifications != null) notifications.cancelAll();
        // Disk work runs off the main thread. The flag is written last, so if the process dies
        // midway, the whole cleanup repeats on the next start.
        new Thread(() -> {
            clearLegacyFiles(new File(getNoBackupFilesDir(), "print-captures"));
            clearLegacyFiles(new File(getCacheDir(), "shared-print"));
            deleteSharedPreferences("print-service-diagnostics");
            getSharedPreferences("web-migration", MODE_PRIVATE).edit().putBoolean("printer-retired", true).apply();
        }, "retire-native-printer").start();
    }

    private static void clearLegacyFiles(File directory) {
        // listFiles returns null when the directory is absent, so that case is skipped.
        // Subdirectories are not removed, and a directory that still has entries stays in place.
        File[] files = directory.listFiles();
        if (files != null) for (File file : files) if (file.isFile()) file.delete();
        directory.delete();
    }
}
