/*
 * Robolectric test of the app's one-time startup migration. While the "printer-retired" flag is
 * unset, startup is expected to cancel pending jobs, dismiss notifications, delete print residue
 * and empty the diagnostics preferences, then set the flag. Once the flag is set, later starts
 * leave everything untouched.
 */
package com.jaltavik.mobile;

import static org.junit.Assert.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.SharedPreferences;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebAppTest {
    private final WebApp app = (WebApp) RuntimeEnvironment.getApplication();
    private final JobScheduler jobs = app.getSystemService(JobScheduler.class);
    /**
     * Holds the "printer-retired" flag that decides whether startup runs the cleanup.
     */
    private final SharedPreferences migration = app.getSharedPreferences("web-migration", 0);

    /**
     * Runs startup directly, then joins any live thread named "retire-native-printer", so its
     * cleanup is finished before assertions run.
     */
    private void start() throws Exception {
        app.onCreate();
        for (Thread t : Thread.getAllStackTraces().keySet()) if (t.getName().equals("retire-native-printer")) t.join();
    }

    private void schedule() {
        // The one-minute minimum latency keeps the job pending, so the pending count shows whether
        // startup cancelled it.
        jobs.schedule(new JobInfo.Builder(1, new ComponentName(app, "Job")).setMinimumLatency(60000).build());
    }

    @Test
    public void firstStartClearsResidueOnceThenLaterStartsSkip() throws Exception {
        start(); // the host's own start, with no residue: absent directories are skipped
        assertTrue(migration.getBoolean("printer-retired", false));
        File captures = new File(app.getNoBackupFilesDir(), "print-captures");
        File shared = new File(app.getCacheDir(), "shared-print");
        assertTrue(new File(captures, "kept").mkdirs() && shared.mkdirs());
        assertTrue(new File(captures, "a").createNewFile() && new File(shared, "b").createNewFile());
        app.getSharedPreferences("print-service-diagnostics", 0).edit().putString("k", "v").commit();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        notifications.notify(1, new Notification.Builder(app, "c").setSmallIcon(1).build());
        schedule();
        // Clearing the flag makes the next start behave like a first start, this time with residue
        // present.
        migration.edit().clear().commit();
        start();
        assertEquals(0, jobs.getAllPendingJobs().size());
        assertEquals(0, notifications.getActiveNotifications().length);
        // Of the captures, only the "kept" entry is expected to survive; the file "a" is removed.
        assertArrayEquals(new String[] {"kept"}, captures.list());
        assertFalse(shared.exists());
        assertTrue(app.getSharedPreferences("print-service-diagnostics", 0).getAll().isEmpty());
        assertTrue(migration.getBoolean("printer-retired", false));
        // With the flag now set, a newly scheduled job should survive the next start.
        schedule();
        start();
        assertEquals(1, jobs.getAllPendingJobs().size());
    }
}
