/*
 * Downloads an APK through the system DownloadManager and starts the package installer when the
 * download finishes. dowloadApp enqueues the request and registers a completion receiver on the
 * application context. The receiver matches each broadcast against the stored download id, and
 * checkStatus reads that id's row and sends a successful download's local path to installAPK. The
 * id, context, manager and registration flag are shared instance state, so dowloadApp must run
 * before any broadcast can be handled.
 */
package com.fenvino.android.api2;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.fenvino.app.amine.R;

import java.io.File;

import me.fenvino.android.utils.FileUtils2;
import me.fenvino.android.utils.LogUtils;

public class AppDownloader {
    private DownloadManager downloadManager;
    /**
     * Id of the most recent enqueue. A second dowloadApp call replaces it, so the completion of an
     * earlier download is then ignored.
     */
    private long downloadId = 0;
    private Context context;
    /**
     * Tracks whether the receiver is registered, so dowloadApp registers it only once and
     * onReceive unregisters it only once.
     */
    private boolean registered = false;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignores completions for other download ids. The -1 default means an intent without
            // the extra never matches an id returned by enqueue.
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) != downloadId) {
                return;
            }
            checkStatus();
            // The receiver is removed after the first matching completion. The flag is reset here,
            // so a later dowloadApp call registers it again.
            if (registered) {
                AppDownloader.this.context.unregisterReceiver(this);
                registered = false;
            }
        }
    };

    private void checkStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        // Returns early when no download was started, because downloadManager is only set by
        // dowloadApp.
        if (downloadManager==null){
            LogUtils.d("downloadManager is null");
            return;
        }
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        // An empty cursor, for example when no row exists for this id, goes straight to close and
        // nothing is done.
        if (c.moveToFirst()) {
            int status = c.getInt(c
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Only success and failure are acted on. Pending, running and paused statuses fall
            // through and nothing is done.
            switch (status) {
                case DownloadManager.STATUS_SUCCESSFUL:
                    String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                    // For a destination in the external files directory the local URI is a file
                    // URI, so getPath gives the filesystem path that installAPK wraps in a File.
                    Uri uri = Uri.parse(uriString);
                    installAPK(uri.getPath());
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
        c.close();
    }
    private void installAPK(String path) {
        if (context==null){
            LogUtils.d("mContenxt is null");
            return;
        }
        LogUtils.d("installAPK="+path);
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because context is the application context, not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 24) {//判读版本是否在7.0以上
            Uri apkUri =
                    FileProvider.getUriForFile(context, context.getPackageName()+".provider", file);
            //在AndroidManifest中的android:authorities值
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");

        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        context.startActivity(intent);
    }


    public void dowloadApp(Context context,String url){
        // Uses the app name as the title of the download notification.
        dowloadApp(context,url,context.getResources().getString(R.string.app_name));
    }
    public void dowloadApp(Context context,String url,String title) {
        // A null context returns before any state changes, so no download is started and no
        // receiver is registered.
        if (context ==null){
            return;
        }
        LogUtils.e("getApplicationContext==================");
        // Keeps the application context so the receiver registration and the install intent do not
        // hold an Activity.
        this.context = context.getApplicationContext();
        downloadManager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        File dir = FileUtils2.getDiskExternalDir(Environment.DIRECTORY_DOWNLOADS);
        // Runs before enqueue. The destination file name below is fixed as app-release.apk for
        // every download.
        FileUtils2.deleteDir(dir);
        request.setTitle(title);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalFilesDir(context,
                Environment.DIRECTORY_DOWNLOADS, "app-release.apk");
        downloadId = downloadManager.enqueue(request);

        // Registration happens after enqueue, so downloadId is already set before any completion
        // broadcast can be matched.
        if (!registered) {
            this.context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            registered = true;
        }
    }
}
