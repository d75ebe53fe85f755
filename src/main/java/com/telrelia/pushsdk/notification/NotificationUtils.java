/*
 * Wraps a Context to build and post notifications. Builder-style setters store values that are
 * read only when a notification is built, so they must be called before getNotification or a send
 * method. On Android O and later, the constructor registers the "common" channel and building uses
 * Notification.Builder with that channel. Below O, building uses NotificationCompat.Builder. Every
 * build forces autoCancel and replaces any vibration pattern with {0}; the compat path also clears
 * the sound. Flags passed to setFlags are ORed into the built notification.
 */
package com.telrelia.pushsdk.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

public class NotificationUtils extends ContextWrapper {

    private android.app.NotificationManager mManager;//通知管理

    public static final String CHANNEL_ID = "common";//通知渠道id
    private static final String CHANNEL_NAME = "常规渠道";
    private boolean ongoing = false;
    private RemoteViews remoteViews = null;
    private PendingIntent clickIntent = null;
    private PendingIntent deleteIntent = null;
    private String ticker = "";
    /**
     * Applied by both builders. It is overridden to PRIORITY_HIGH only when a big picture is
     * shown.
     */
    private int priority = Notification.PRIORITY_DEFAULT;
    private boolean onlyAlertOnce = true;//只通知一次
    /**
     * Zero means "not set": the builder then keeps its own default timestamp.
     */
    private long when = 0;//通知时间顺序
    private Uri sound = null;//通知声音
    private int defaults = 0;//默认通知
    private long pattern[] = null;//震动频率
    /**
     * Stays null until setFlags is called, in which case no extra flags are added.
     */
    private int flags[];


    /**
     * Runs channel registration every time an instance is built; NotificationManager builds one
     * instance per notification. Registering an existing channel id again does not reset that
     * channel's importance, sound or vibration.
     */
    public NotificationUtils(Context base) {
        super(base);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    //创建通知渠道
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel() {
        // Default importance with vibration enabled but a {0} pattern and no sound, so the channel
        // alerts silently. VISIBILITY_SECRET hides its notifications on a secure lock screen.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, android.app.NotificationManager.IMPORTANCE_DEFAULT);
        channel.canBypassDnd();
        channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
        channel.canShowBadge();//是否允许角标
        channel.enableVibration(true);//震动通知
        long[] noVibration = {0};
        channel.setVibrationPattern(noVibration);//设置震动
        channel.setSound(null, null);
        channel.getAudioAttributes();
        channel.getGroup();
        getManager().createNotificationChannel(channel);
    }

    public android.app.NotificationManager getManager() {
        if (mManager == null) {
            // Looked up once on first use and cached for the life of this wrapper.
            mManager = (android.app.NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return mManager;
    }

    /**
     * 移除所有通知
     **/
    public void clearNotification() {
        getManager().cancelAll();
    }


    //得到通知
    public Notification getNotification(String title, String content, int icon) {
        // Builds the notification without posting it; the caller must pass it to notify. For
        // example, after setFlags(FLAG_NO_CLEAR, FLAG_ONGOING_EVENT), both bits are set on the
        // result.
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notification = getChannelNotification(title, content, icon).build();
        } else {
            notification = getNotificationCompat(title, content, icon).build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        return notification;
    }


    /**
     * 发送通知
     *
     * @param id         通知id
     * @param title      通知标题
     * @param content    通知内容
     * @param icon       通知icon图标
     * @param bitmap     通知大图
     * @param iconbitmap 通知大图标
     */
    public void sendNotification(int id, String title, String content, int icon, Bitmap bitmap, Bitmap iconbitmap) {
        // The big-picture style and PRIORITY_HIGH are used only when bitmap is non-null, and
        // iconbitmap becomes the large icon only in that case. With bitmap null and iconbitmap
        // set, a plain notification is posted and the icon is not used.
        Notification notification = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = getChannelNotification(title, content, icon);
            if (bitmap != null) {
                Notification.BigPictureStyle bigPicS = new Notification.BigPictureStyle();
                bigPicS.bigPicture(bitmap);
                builder.setStyle(bigPicS).setPriority(Notification.PRIORITY_HIGH);
                if (iconbitmap != null) {
                    builder.setLargeIcon(iconbitmap);
                }
            }
            notification = builder.build();
        } else {
            NotificationCompat.Builder builder = getNotificationCompat(title, content, icon);
            if (bitmap != null) {
                NotificationCompat.BigPictureStyle bigPicS = new NotificationCompat.BigPictureStyle();
                bigPicS.bigPicture(bitmap);
                builder.setStyle(bigPicS).setPriority(Notification.PRIORITY_HIGH);
                if (iconbitmap != null) {
                    builder.setLargeIcon(iconbitmap);
                }
            }
            notification = builder.build();
        }
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        // Posting again with an id that is already shown replaces that notification instead of
        // adding a new one.
        getManager().notify(id, notification);
    }

    /**
     * android 8.0以下
     * 发送通知
     *
     * @param id      通知id
     * @param title   通知标题
     * @param content 通知内容
     * @param icon    通知icon图标
     */
    public void sendNotificationCompat(int id, String title, String content, int icon) {
        // Always uses the compat builder, even on O and later, where that builder is tied to
        // CHANNEL_ID.
        Notification notification = getNotificationCompat(title, content, icon).build();
        if (flags != null && flags.length > 0) {
            for (int i = 0; i < flags.length; i++) {
                notification.flags |= flags[i];
            }
        }
        getManager().notify(id, notification);
    }


    /**
     * android 8.0以下
     * 获取通知NotificationCompat.Builder
     *
     * @param title   通知标题
     * @param content 通知内容
     * @param icon    通知icon图标
     */
    private NotificationCompat.Builder getNotificationCompat(String title, String content, int icon) {
        NotificationCompat.Builder builder;
        // On O and later this branch is reached only through sendNotificationCompat. The channel
        // id ties the notification to the channel created in the constructor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID);
        } else {
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setSmallIcon(icon);
        // The priority field overrides the default that was set just above for older versions.
        builder.setPriority(priority);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        builder.setOngoing(ongoing);
        if (remoteViews != null) {
            builder.setCustomBigContentView(remoteViews);
        }
        if (clickIntent != null) {
            builder.setContentIntent(clickIntent);
        }
        if (deleteIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        // Any sound set here is cleared by the setSound(null) that follows, so compat
        // notifications stay silent.
        if (sound != null) {
            builder.setSound(sound);
        }
        //去掉声音
        builder.setSound(null);
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }

        //去掉震动
        long noVibration[] = {0};
        builder.setVibrate(noVibration);
        // Tapping the notification also removes it, after its content intent is sent.
        builder.setAutoCancel(true);

        return builder;
    }

    /**
     * android 8.0以上
     * 获取通知Notification.Builder
     *
     * @param title   通知标题
     * @param content 通知内容
     * @param icon    通知icon图标
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Builder getChannelNotification(String title, String content, int icon) {
        Notification.Builder builder = new Notification.Builder(getApplicationContext(), CHANNEL_ID)
                .setContentTitle(title).setContentText(content).setSmallIcon(icon)
                .setOngoing(ongoing).setPriority(priority).setOnlyAlertOnce(onlyAlertOnce);
        // Like the compat path, a tapped notification is removed automatically.
        builder.setAutoCancel(true);

        if (remoteViews != null) {
            builder.setCustomBigContentView(remoteViews);
        }
        if (clickIntent != null) {
            builder.setContentIntent(clickIntent);
        }
        if (clickIntent != null) {
            builder.setDeleteIntent(deleteIntent);
        }
        if (ticker != null && ticker.length() > 0) {
            builder.setTicker(ticker);
        }
        if (when != 0) {
            builder.setWhen(when);
        }
        if (sound != null) {
            builder.setSound(sound);
        }
        if (defaults != 0) {
            builder.setDefaults(defaults);
        }
        // A pattern supplied through setVibrate is replaced just below by {0}, so the built
        // notification always carries the silent pattern.
        if (pattern != null) {
            builder.setVibrate(pattern);
        }
        //去掉震动
        long noVibration[] = {0};
        builder.setVibrate(noVibration);
        return builder;
    }


    // ===========get/set====================

    public NotificationUtils setOngoing(boolean ongoing) {
        this.ongoing = ongoing;
        return this;
    }

    //设置自定义通知视图
    public NotificationUtils setContent(RemoteViews remoteViews) {
        // The view is applied as the expanded (big) content view. Passing null leaves the standard
        // layout in place.
        this.remoteViews = remoteViews;
        return this;
    }

    //设置点击事件
    public NotificationUtils setContentIntent(PendingIntent pendingIntent) {
        this.clickIntent = pendingIntent;
        return this;
    }

    //设置删除通知事件
    public NotificationUtils setDeleteIntent(PendingIntent pendingIntent) {
        this.deleteIntent = pendingIntent;
        return this;
    }

    //设置状态栏提示文字
    public NotificationUtils setTicker(String ticker) {
        // A null or empty ticker is skipped at build time.
        this.ticker = ticker;
        return this;
    }

    //设置优先级
    public NotificationUtils setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    //设置是否只提醒一次
    public NotificationUtils setOnlyAlertOnce(boolean onlyAlertOnce) {
        this.onlyAlertOnce = onlyAlertOnce;
        return this;
    }

    //设置通知时间
    public NotificationUtils setWhen(long when) {
        // Passing 0 keeps the builder's own timestamp.
        this.when = when;
        return this;
    }

    //设置通知声音
    public NotificationUtils setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    //默认设置
    public NotificationUtils setDefaults(int defaults) {
        this.defaults = defaults;
        return this;
    }

    //设置震动频率
    public NotificationUtils setVibrate(long[] pattern) {
        // Read only by the O and later builder.
        this.pattern = pattern;
        return this;
    }

    //设置flags标识符
    public NotificationUtils setFlags(int... flags) {
        // Stores the varargs array. Calling setFlags with no arguments stores an empty array,
        // which adds no flags.
        this.flags = flags;
        return this;
    }
}
