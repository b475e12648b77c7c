/*
 * Holds the crash settings in one static CaocConfig and installs a default uncaught-exception
 * handler. Builder.create copies the settings in force, the setters change that copy, and apply
 * makes it current and installs the handler. On a crash, handleCrash reads the last crash time
 * from shared preferences, writes the new one, and starts the restart activity in a new, cleared
 * task. It skips the restart when restarting is off, the crash came too soon, or no activity or
 * context is set. After a restart the process is killed; otherwise the earlier handler gets the
 * exception.
 */
package me.fenvino.android.crash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import me.fenvino.android.utils.AppContextHolder;
import me.fenvino.android.utils.LogUtils;

/**
 * Crash handling settings. apply() installs them: when enabled, an uncaught exception restarts
 * restartActivity in a fresh task, unless the last crash was less than minTimeBetweenCrashesMs ago.
 */
public class CaocConfig {
    private static CaocConfig current = new CaocConfig();
    /**
     * In-memory crash time. It is the default when the preference is missing and the only record
     * when there is no context.
     */
    private static long lastCrashTime;
    private static final String PREFS_NAME = "caoc_config";
    private static final String KEY_LAST_CRASH_TIME = "last_crash_time";

    private int backgroundMode;
    private boolean enabled = true;
    private boolean showErrorDetails = true;
    private boolean showRestartButton = true;
    private boolean showErrorActivity = true;
    private boolean trackActivities;
    private int minTimeBetweenCrashesMs = 3000;
    private Integer errorDrawable;
    private Class<? extends Activity> restartActivityClass;

    public static CaocConfig getConfig() {
        return current;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getBackgroundMode() {
        return backgroundMode;
    }

    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isShowRestartButton() {
        return showRestartButton;
    }

    public boolean isShowErrorActivity() {
        return showErrorActivity;
    }

    public boolean isTrackActivities() {
        return trackActivities;
    }

    public int getMinTimeBetweenCrashesMs() {
        return minTimeBetweenCrashesMs;
    }

    public Integer getErrorDrawable() {
        return errorDrawable;
    }

    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    /**
     * Handles an uncaught exception as configured; returns whether the restart activity was started.
     */
    static boolean handleCrash(Context context, Throwable throwable) {
        CaocConfig config = current;
        LogUtils.e("App has crashed", throwable);
        long now = System.currentTimeMillis();
        if (context != null) {
            // The preference wins over the static, so the time survives the process kill that
            // follows a restart.
            lastCrashTime = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong(KEY_LAST_CRASH_TIME, lastCrashTime);
        }
        // Zero means no earlier crash. With 3000 ms, a crash at 10000 after one at 8000 gives 2000
        // < 3000, so it is too soon and there is no restart. A restart activity that crashes on
        // start is therefore not relaunched endlessly.
        boolean tooSoon = lastCrashTime != 0 && now - lastCrashTime < config.minTimeBetweenCrashesMs;
        // Recorded even for a crash that is not restarted, so the window always runs from the
        // latest crash.
        lastCrashTime = now;
        if (context != null) {
            // commit, not apply, so the write finishes before the process is killed.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_LAST_CRASH_TIME, now).commit();
        }
        if (!config.enabled || tooSoon || config.restartActivityClass == null || context == null) {
            return false;
        }
        Intent intent = new Intent(context, config.restartActivityClass);
        // NEW_TASK lets a non-activity context start it; CLEAR_TASK drops the crashed task's
        // activities.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        return true;
    }

    private static void install() {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // Returns when a CrashHandler is already the default, so repeated apply calls don't chain
        // handlers.
        if (previous instanceof CrashHandler) {
            return;
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(previous));
    }

    static class CrashHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler previous;

        CrashHandler(Thread.UncaughtExceptionHandler previous) {
            this.previous = previous;
        }

        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
            // After a restart starts, this process is killed so the new task runs in a fresh one;
            // otherwise the earlier handler gets the exception.
            if (handleCrash(AppContextHolder.getContext(), throwable)) {
                Process.killProcess(Process.myPid());
            } else if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        }
    }

    public static class Builder {
        private CaocConfig config;

        /**
         * A builder that starts from the settings in force.
         */
        public static Builder create() {
            Builder builder = new Builder();
            CaocConfig currentConfig = current;
            // Copies field by field, so builder changes leave current untouched until apply.
            CaocConfig config = new CaocConfig();
            config.backgroundMode = currentConfig.backgroundMode;
            config.enabled = currentConfig.enabled;
            config.showErrorDetails = currentConfig.showErrorDetails;
            config.showRestartButton = currentConfig.showRestartButton;
            config.showErrorActivity = currentConfig.showErrorActivity;
            config.trackActivities = currentConfig.trackActivities;
            config.minTimeBetweenCrashesMs = currentConfig.minTimeBetweenCrashesMs;
            config.errorDrawable = currentConfig.errorDrawable;
            config.restartActivityClass = currentConfig.restartActivityClass;
            builder.config = config;
            return builder;
        }

        public Builder backgroundMode(int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        public Builder showErrorActivity(boolean showErrorActivity) {
            config.showErrorActivity = showErrorActivity;
            return this;
        }

        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        public Builder errorDrawable(Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        public Builder restartActivity(Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        public CaocConfig get() {
            // Returns the pending settings without installing them.
            return config;
        }

        public void apply() {
            // current is static and is read by handleCrash at crash time, so a later apply
            // replaces the settings without reinstalling the handler.
            current = config;
            install();
        }
    }
}
