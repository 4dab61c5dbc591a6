/*
 * Installs a process-wide crash handler that opens a feedback activity instead of the system crash
 * handling. install stores the feedback class through SPUtil and wraps the previous default
 * handler; on a crash the handler reads and rewrites the last crash time, then either delegates to
 * that previous handler or starts the feedback activity with the stack trace and launcher class,
 * and ends the process. The feedback activity reads those extras back with the two getters.
 */
package xyz.velsato.crashfix;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Replaces the default uncaught exception handler: a crash opens the feedback activity given to
 * install, with the stack trace under EXTRA_STACK_TRACE and the app's launcher activity under
 * EXTRA_RESTART_ACTIVITY_CLASS, and then ends the crashed process. A second crash within
 * 2 seconds of the previous one is handed to the system handler instead, so a screen that
 * crashes on start cannot loop.
 */
public class CustomActivityOnCrash {
    private static final String TAG = "CustomActivityOnCrash";
    private static final String EXTRA_STACK_TRACE = "cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE";
    private static final String EXTRA_RESTART_ACTIVITY_CLASS = "cat.ereza.customactivityoncrash.EXTRA_RESTART_ACTIVITY_CLASS";
    private static final String SPKeyLastCrashTime = "SPKeyLastCrashTime";
    /**
     * Crashes closer together than this go to the previous handler; for example a crash at 10000
     * ms after one at 9000 ms gives 1000 < 2000.
     */
    private static final long MIN_CRASH_INTERVAL_MS = 2000;

    private static Application application;

    public static void install(Application app, Class<? extends Activity> feedbackActivity) {
        application = app;
        SPUtil.saveFeedBackClass(app, feedbackActivity);
        // Captured before replacing it so a crash can still reach it.
        final Thread.UncaughtExceptionHandler systemHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                Log.e(TAG, "App has crashed", throwable);
                long now = System.currentTimeMillis();
                // A missing or unreadable stored time parses to 0, so the first crash passes the
                // interval check.
                long lastCrash = parseLong(SPUtil.getString(application, SPKeyLastCrashTime, "0"));
                // Stored before the decision, so each crash, delegated or not, restarts the 2
                // second window.
                SPUtil.saveString(application, SPKeyLastCrashTime, String.valueOf(now));
                Class<? extends Activity> target = SPUtil.getFeedBackClass(application);
                if (target == null || now - lastCrash < MIN_CRASH_INTERVAL_MS) {
                    // With no previous handler this branch falls through to the process kill
                    // without showing anything.
                    if (systemHandler != null) {
                        systemHandler.uncaughtException(thread, throwable);
                        return;
                    }
                } else {
                    StringWriter trace = new StringWriter();
                    throwable.printStackTrace(new PrintWriter(trace));
                    Intent intent = new Intent(application, target);
                    intent.putExtra(EXTRA_STACK_TRACE, trace.toString());
                    Class<? extends Activity> restart = launcherActivity(application);
                    if (restart != null) {
                        intent.putExtra(EXTRA_RESTART_ACTIVITY_CLASS, restart);
                    }
                    // NEW_TASK is needed to start an activity from the application context;
                    // CLEAR_TASK drops the crashed task's activities.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    application.startActivity(intent);
                }
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(10);
            }
        });
    }

    /**
     * Counts an app start for the crash-loop check (see SPUtil.logAppStart).
     */
    public static void logAppStart(Context context) {
        SPUtil.logAppStart(context);
    }

    public static String getStackTraceFromIntent(Intent intent) {
        return intent == null ? null : intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    @SuppressWarnings("unchecked")
    public static Class<? extends Activity> getRestartActivityClassFromIntent(Intent intent) {
        if (intent == null) {
            return null;
        }
        Object restart = intent.getSerializableExtra(EXTRA_RESTART_ACTIVITY_CLASS);
        // The launcher class travels as a Serializable extra; anything else under the key gives
        // null.
        return restart instanceof Class ? (Class<? extends Activity>) restart : null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherActivity(Context context) {
        // Loads the class named by the package's launch intent; null when there is no launch
        // intent, no component or the class cannot be loaded.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ComponentName component = launch == null ? null : launch.getComponent();
        if (component == null) {
            return null;
        }
        try {
            return (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static long parseLong(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
