package ua.ixmelix.wire2.core.managers;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.io.File;

import ua.ixmelix.wire2.core.data.Configuration;
import ua.ixmelix.wire2.plus.R;

/**
 * Downloads a new version of the app with DownloadManager into the app's external downloads
 * directory. While a download runs, an UpdateDownloadReceiver is registered that opens the
 * installer once that download completes; it is unregistered in onDestroy, which also runs when
 * the owner is destroyed.
 */
public final class UpdateManager implements LifecycleObserver {

    private final Activity activity;
    private final String apkPath;
    /**
     * Id of the last enqueued download; -1 before the first one.
     */
    private long downloadId = -1L;
    private UpdateDownloadReceiver downloadReceiver;

    public UpdateManager(Activity activity, LifecycleOwner owner) {
        this.activity = activity;
        this.apkPath = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "update.apk").getPath();
        owner.getLifecycle().addObserver(this);
    }

    public static long getDownloadId(UpdateManager updateManager) {
        return updateManager.downloadId;
    }

    public static String getApkPath(UpdateManager updateManager) {
        return updateManager.apkPath;
    }

    /**
     * Starts downloading configuration.updateUrl. A file left by an earlier download is deleted
     * first, since DownloadManager does not overwrite it.
     */
    public final void downloadUpdate(Configuration configuration) {
        File apkFile = new File(apkPath);
        if (apkFile.exists()) {
            apkFile.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(configuration.getUpdateUrl()))
                .setTitle(activity.getString(R.string.app_name))
                .setMimeType("application/vnd.android.package-archive")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationUri(Uri.fromFile(apkFile));
        if (downloadReceiver == null) {
            downloadReceiver = new UpdateDownloadReceiver(this);
            activity.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        downloadId = downloadManager.enqueue(request);
    }

    /**
     * Unregisters the download receiver, if one is registered; safe to call at any time.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void onDestroy() {
        if (downloadReceiver != null) {
            activity.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }
}
