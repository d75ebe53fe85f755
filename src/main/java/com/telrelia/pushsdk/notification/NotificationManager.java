/*
 * Turns a NotificationInfo into a system notification. It loads the big picture and then the icon
 * bitmap, one after the other. It then builds click and delete broadcasts aimed at
 * NotificationEventReceiver and posts the notification through a new NotificationUtils. The
 * singleton holds the SDK context and a counter that gives each notification its own id and
 * broadcast request codes. Exceptions thrown synchronously while starting this chain are logged,
 * not rethrown.
 */
package com.telrelia.pushsdk.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.telrelia.pushsdk.DDMHPushSDK;
import com.telrelia.pushsdk.utils.BitmapUtils;
import com.telrelia.pushsdk.utils.LogUtils;

public class NotificationManager {
    private static NotificationManager mInstance;

    public static NotificationManager get() {
        if (mInstance == null) {
            mInstance = new NotificationManager();
        }
        return mInstance;
    }

    private int mNotifyId = 1;
    private Context mContext;

    /**
     * The instance keeps whatever context DDMHPushSDK returns at the first get(), so the SDK
     * context must already be set before that first call.
     */
    private NotificationManager() {
        mContext = DDMHPushSDK.getContext();
    }

    public void showNotification(NotificationInfo notificationInfo) {
        try {
            updateViewAndNotification(notificationInfo);
        } catch (Exception e) {
            LogUtils.showLogE("PushSDK", "Exception---> " + e);
        }
    }

    private void updateViewAndNotification(final NotificationInfo notificationInfo) {
        // 设置通知大图
        BitmapUtils.getBitmap(notificationInfo.getImgUrl(), new BitmapUtils.OnGetBitmapListener() {
            @Override
            public void onGetBitmap(final Bitmap bigPic) {
                //设置通知小图
                BitmapUtils.getBitmap(notificationInfo.getIconUrl(), new BitmapUtils.OnGetBitmapListener() {
                    @Override
                    public void onGetBitmap(Bitmap bitmap) {
                        //发送通知
                        sendNotification(notificationInfo, bigPic, bitmap);
                    }
                });
            }
        });
    }

    private void sendNotification(NotificationInfo notificationInfo, Bitmap bitmap, Bitmap iconBitmap) {
        Intent intent = new Intent(mContext, NotificationEventReceiver.class);
        intent.setAction("notification_click");
        intent.putExtra("intent_uri", notificationInfo.getIntentUri());
        // Click and delete intents share the component and differ only in extras, so distinct
        // request codes keep FLAG_UPDATE_CURRENT from overwriting another notification's intent.
        // For id 1 the codes are 1002 and 1003; for id 2 they are 1004 and 1005.
        PendingIntent intentClick = PendingIntent.getBroadcast(mContext, 1000 + 2 * mNotifyId, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Intent deleteIntent = new Intent(mContext, NotificationEventReceiver.class);
        deleteIntent.setAction("notification_canceled");
        deleteIntent.putExtra("intent_uri", notificationInfo.getIntentUri());
        PendingIntent intentDelete = PendingIntent.getBroadcast(mContext, 1001 + 2 * mNotifyId, deleteIntent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationUtils notificationUtils = new NotificationUtils(DDMHPushSDK.getContext());
        // setContent(null) means no custom view is used. The expression mNotifyId++ posts with the
        // current id and then advances the counter for the next notification.
        notificationUtils.setContentIntent(intentClick)
                .setDeleteIntent(intentDelete)
                .setContent(null)
                .sendNotification(mNotifyId++, notificationInfo.getTitle(), notificationInfo.getContent(),
                        getAppIconId(), bitmap, iconBitmap);
    }

    private int getAppIconId() {
        try {
            // getIdentifier answers 0 for a missing name instead of throwing.
            int id = mContext.getResources().getIdentifier("ic_launcher", "mipmap", mContext.getPackageName());
            return id != 0 ? id : mContext.getResources().getIdentifier("ic_push_notification_icon", "drawable", mContext.getPackageName());
        } catch (Exception e) {
            return mContext.getResources().getIdentifier("ic_push_notification_icon", "drawable", mContext.getPackageName());
        }
    }
}
