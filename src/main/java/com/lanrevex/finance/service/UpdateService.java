/*
 * Runs an update download off the main thread. UpdateTaskBuilder puts the url in an intent extra
 * and starts the service; onHandleIntent reads the url back, calls download, and reports the
 * result in a single notification. Every notify uses NOTIFICATION_ID, so each one replaces the
 * last as the notice moves from progress to done or failed. On success the installer is opened at
 * once and is also kept as the notification's tap action. Any IOException during the download
 * produces the failed notification, which shows the exception's message.
 */
package com.lanrevex.finance.service;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an app update in the background into the app's external files directory (its
 * internal files directory when there is no external storage), shows the progress in a
 * notification and then opens the installer on the file.
 */
public class UpdateService extends IntentService {

    private static final String EXTRA_URL = "url";
    /**
     * One id for every state, so the download's notification is replaced rather than stacked.
     */
    private static final int NOTIFICATION_ID = 0x1001;

    public UpdateService() {
        // The name labels the worker thread, which handles intents one at a time.
        super("UpdateService");
    }

    /**
     * Starts a download: UpdateTaskBuilder.create(url).start(context).
     */
    public static class UpdateTaskBuilder {
        private String url;

        /**
         * Private, so a task can only be started through create and start.
         */
        private UpdateTaskBuilder(String url) {
            this.url = url;
        }

        public static UpdateTaskBuilder create(String url) {
            return new UpdateTaskBuilder(url);
        }

        public void start(Context context) {
            context.startService(new Intent(context, UpdateService.class).putExtra(EXTRA_URL, url));
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "update")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle("正在下载新版本")
                .setOngoing(true);
        try {
            File file = download(intent.getStringExtra(EXTRA_URL), manager, builder);
            // setProgress(0, 0, false) removes the bar, and setting ongoing to false lets the user
            // dismiss the notification.
            builder.setOngoing(false).setProgress(0, 0, false).setSmallIcon(android.R.drawable.stat_sys_download_done);
            Intent install = new Intent(Intent.ACTION_VIEW);
            install.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // Needed to start an activity from a service, which has no task of its own.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentTitle("新版本下载完成").setContentText("点击安装").setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            manager.notify(NOTIFICATION_ID, builder.build());
            startActivity(install);
        } catch (IOException e) {
            builder.setOngoing(false).setProgress(0, 0, false).setContentTitle("新版本下载失败").setContentText(e.getMessage());
            manager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * Saves the file under the last segment of url, updating the notification at each whole
     * percent (an indeterminate bar when the server sends no length).
     */
    private File download(String url, NotificationManager manager, NotificationCompat.Builder builder) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // getContentLength returns -1 when the server sends no length, and that value selects
            // the indeterminate bar below.
            int total = connection.getContentLength();
            File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = getFilesDir();
            }
            dir.mkdirs();
            String name = Uri.parse(url).getLastPathSegment();
            // A url with no path segment gets the fallback name, and an existing file with the
            // same name is overwritten.
            File file = new File(dir, name == null ? "update.apk" : name);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int shown = -1;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    // done is a long, so done * 100 cannot overflow: 5,000,000 of 20,000,000 bytes
                    // gives 500,000,000 / 20,000,000 = 25.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    // Notifying only on a new percent limits updates to about 101 instead of one
                    // per 8 KB read; with no length the percent stays 0, so only one update is
                    // sent.
                    if (percent != shown) {
                        shown = percent;
                        builder.setProgress(100, percent, total <= 0).setContentText(percent + "%");
                        manager.notify(NOTIFICATION_ID, builder.build());
                    }
                }
            } finally {
                // Runs even when a read or write fails, before the exception reaches
                // onHandleIntent.
                in.close();
                out.close();
            }
            return file;
        } finally {
            connection.disconnect();
        }
    }
}
