/*
 * Downloads an APK into the app's external Downloads directory, reports progress through
 * DownloadNotificationManager, and opens the installer when the download finishes. One shared
 * instance remembers the last url and title so that reDownload can repeat the request. The
 * mLastProgress field is shared by the download callbacks and limits how often the notification is
 * updated. Work done on success and on error is posted to a main-looper Handler.
 */
package com.telrelia.pushsdk.download;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.telrelia.pushsdk.utils.InstallAPKUtils;
import com.telrelia.pushsdk.utils.LogUtils;
import com.theone.libs.netlib.RxHttpUtils;
import com.theone.libs.netlib.download.DownloadObserver;

import java.io.File;

public class DownloadUtils {
    private static DownloadUtils mInstance;

    private DownloadUtils() {
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards, so every
     * caller shares the url, title and progress fields.
     */
    public static DownloadUtils get() {
        if (mInstance == null) {
            mInstance = new DownloadUtils();
        }
        return mInstance;
    }

    private DownloadNotificationManager mDownloadNotificationManager = new DownloadNotificationManager();

    private String mDownloadUrl;
    private String mDownloadTitle;
    private int mLastProgress;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The url and title are stored before the checks below. A call that returns early, because
     * storage permission is missing or the title is empty, can therefore still be repeated by
     * reDownload.
     */
    public void downloadFile(final Context context, final String title, String url) {
        this.mDownloadUrl = url;
        this.mDownloadTitle = title;
        //若没有存储权限，跳过下载
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            return;
        }

        String path = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The file name comes from the title: a title of "Update" is saved as "<Downloads
        // dir>/Update.apk". The same path is shown in the progress notification.
        final String fileName = title + ".apk";
        final String filePath = path + File.separator + fileName;
        // Resets the throttle so a new download starts reporting from zero rather than from the
        // previous download's last value.
        mLastProgress = 0;
        RxHttpUtils.downloadFile(url)
                .subscribe(new DownloadObserver(fileName, path) {
                    @Override
                    protected void onDownLoadProgress(float progress) {
                        // Updates only when progress rises by at least one whole unit. Starting
                        // from 0, progress 0.6 is skipped; 1.2 updates with 1 and stores 1; 1.9 is
                        // skipped (0.9 below); 2.0 updates again.
                        if (progress - mLastProgress < 1) {
                            return;
                        }
                        mDownloadNotificationManager.updateDownloadProgress(title, filePath, (int) progress);
                        mLastProgress = (int) progress;
                    }

                    @Override
                    protected void onDownloadSuccess(final File file) {
                        // Waits 1000 ms on the main thread, then marks the notification at 100 and
                        // starts the install of the downloaded file.
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadNotificationManager.updateDownloadProgress(title, filePath, 100);
                                InstallAPKUtils.startInstallApk(context, file);
                            }
                        }, 1000);
                    }

                    @Override
                    protected void onDownLoadError(final String error) {
                        LogUtils.LogE("PushSDK", "onDownLoadError---> " + error + " currentThread: " + Thread.currentThread());
                        // Posts the error to the main thread and passes the last progress that was
                        // reported.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mDownloadNotificationManager.updateDownLoadError(title, mLastProgress);
                            }
                        });
                    }
                });
    }

    /**
     * Repeats the last request with the stored title and url. Before any downloadFile call, both
     * values are null, so the empty-title check returns without downloading.
     */
    public void reDownload(Context context) {
        downloadFile(context, mDownloadTitle, mDownloadUrl);
    }

}
