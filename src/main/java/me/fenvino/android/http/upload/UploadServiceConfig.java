/*
 * Keeps the upload notification settings in static fields that initialize fills. Until initialize
 * runs, getChannelId returns the default "upload" and isDebug returns false. On API 26 and later,
 * initialize also registers the channel at low importance, so the upload notice shows without
 * sound.
 */
package me.fenvino.android.http.upload;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Set once at start: the notification channel the upload service shows its notice in.
 */
public class UploadServiceConfig {
    private static Context context;
    private static String channelId = "upload";
    private static boolean debug;

    public static void initialize(Context ctx, String notificationChannelId, boolean isDebug) {
        // Only the application context is kept, so an activity passed in is not held by the static
        // field.
        context = ctx.getApplicationContext();
        channelId = notificationChannelId;
        debug = isDebug;
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null && manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(new NotificationChannel(channelId, "上传", NotificationManager.IMPORTANCE_LOW));
            }
        }
    }

    public static String getChannelId() {
        return channelId;
    }

    public static boolean isDebug() {
        return debug;
    }
}
