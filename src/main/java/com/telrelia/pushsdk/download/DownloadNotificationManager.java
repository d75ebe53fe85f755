/*
 * Shows one download notification and reuses id 2000, so each update replaces the previous one.
 * updateDownloadProgress shows an ongoing progress bar. At 100 or more it becomes a dismissable
 * notification whose tap opens the installer for filePath. updateDownLoadError replaces it with a
 * failure message and keeps the last progress on the bar.
 */
package com.telrelia.pushsdk.download;

import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.notification.NotificationUtils;
import com.telrelia.pushsdk.utils.InstallAPKUtils;

import java.io.File;

/**
 * 下载进度通知，下载完成后点击安装
 */
public class DownloadNotificationManager {

    private static final int NOTIFY_ID = 2000;

    public void updateDownloadProgress(String title, String filePath, int progress) {
        Context context = DDMHPushSDK.getContext();
        NotificationCompat.Builder builder = builder(context, title, progress)
                .setContentText(progress >= 100 ? "下载完成，点击安装" : "正在下载 " + progress + "%")
                .setOngoing(progress < 100)
                .setAutoCancel(progress >= 100);
        if (progress >= 100) {
            // FLAG_UPDATE_CURRENT makes an existing matching PendingIntent take this intent's
            // extras instead of keeping the old ones.
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFY_ID,
                    InstallAPKUtils.getInstallIntent(context, new File(filePath)), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        new NotificationUtils(context).getManager().notify(NOTIFY_ID, builder.build());
    }

    public void updateDownLoadError(String title, int lastProgress) {
        Context context = DDMHPushSDK.getContext();
        NotificationCompat.Builder builder = builder(context, title, lastProgress)
                .setContentText("下载失败")
                .setAutoCancel(true);
        new NotificationUtils(context).getManager().notify(NOTIFY_ID, builder.build());
    }

    private NotificationCompat.Builder builder(Context context, String title, int progress) {
        // setOnlyAlertOnce stops repeated progress updates from sounding again. On Android 8.0 and
        // later, the channel named by CHANNEL_ID has to exist for the notification to appear.
        return new NotificationCompat.Builder(context, NotificationUtils.CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setOnlyAlertOnce(true)
                .setProgress(100, progress, false);
    }
}
