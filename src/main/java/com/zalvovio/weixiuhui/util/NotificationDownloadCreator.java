/*
 * Implements the update library's DownloadNotifier: each create call builds a NotificationCallback
 * that owns one notification builder. As the library reports start, progress, completion or error,
 * the callback changes that builder and posts it again under the same id.
 */
package com.zalvovio.weixiuhui.util;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import org.lzh.framework.updatepluginlib.base.DownloadCallback;
import org.lzh.framework.updatepluginlib.base.DownloadNotifier;
import org.lzh.framework.updatepluginlib.model.Update;

import java.io.File;

/**
 * Shows the progress of an app update download in the notification bar: a progress bar while it
 * runs, then "下载完成" or "下载失败".
 */
public class NotificationDownloadCreator implements DownloadNotifier {

    private static final String CHANNEL_ID = "app_update";
    /**
     * Used by every post, so each notify replaces the notification already shown instead of adding
     * one.
     */
    private static final int NOTIFY_ID = 0x2A03;

    @Override
    public DownloadCallback create(Update update, Activity activity) {
        // The application context is kept, so the callback does not hold on to the activity.
        return new NotificationCallback(update, activity.getApplicationContext());
    }

    private static class NotificationCallback implements DownloadCallback {
        private final NotificationManager manager;
        private final NotificationCompat.Builder builder;

        NotificationCallback(Update update, Context context) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // From Android 8 a notification is shown only on an existing channel, so the channel
            // is created before the first post; creating an existing id again does no harm.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "应用更新",
                        NotificationManager.IMPORTANCE_LOW));
            }
            // Only-alert-once keeps the many progress posts from sounding again; ongoing stops the
            // user from swiping it away during the download.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle("正在下载新版本 " + update.getVersionName())
                    .setOnlyAlertOnce(true)
                    .setOngoing(true);
        }

        @Override
        public void onDownloadStart() {
            builder.setProgress(100, 0, false).setContentText("0%");
            manager.notify(NOTIFY_ID, builder.build());
        }

        @Override
        public void onDownloadProgress(long current, long total) {
            // Multiplying in long before dividing keeps the percentage exact, e.g. 3145728 of
            // 8388608 bytes gives 314572800 / 8388608 = 37. A total of 0 or less gives 0 and an
            // indeterminate bar.
            int percent = total > 0 ? (int) (current * 100 / total) : 0;
            builder.setProgress(100, percent, total <= 0).setContentText(percent + "%");
            manager.notify(NOTIFY_ID, builder.build());
        }

        @Override
        public void onDownloadComplete(File file) {
            // A maximum of 0 removes the bar; ending ongoing and setting auto-cancel let the user
            // dismiss the finished notification.
            builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.stat_sys_download_done)
                    .setContentText("下载完成");
            manager.notify(NOTIFY_ID, builder.build());
        }

        @Override
        public void onDownloadError(Throwable t) {
            builder.setProgress(0, 0, false).setOngoing(false).setAutoCancel(true)
                    .setSmallIcon(android.R.drawable.stat_notify_error)
                    .setContentText("下载失败");
            manager.notify(NOTIFY_ID, builder.build());
        }
    }
}
