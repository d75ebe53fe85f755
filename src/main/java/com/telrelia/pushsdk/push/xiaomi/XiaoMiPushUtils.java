/*
 * Wraps MiPushClient calls around one Context. registerXiaoMiPush registers with an app id and
 * key, then installs a logger that sends Xiaomi SDK output to logcat under this class's tag.
 * shouldInit reports whether the current process is the app's main process, and setAlias binds an
 * alias. getInstance builds a new wrapper on every call, so callers share no state.
 */
package com.telrelia.pushsdk.push.xiaomi;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class XiaoMiPushUtils {

    private static final String TAG = "XiaoMiPushUtils";

    private Context mContext;

    private XiaoMiPushUtils(Context context) {
        this.mContext = context;
    }

    public static XiaoMiPushUtils getInstance(Context context) {
        return new XiaoMiPushUtils(context);
    }

    /** 注册小米推送 */
    public void registerXiaoMiPush(String appId, String appKey) {
        MiPushClient.registerPush(mContext, appId, appKey);
        LoggerInterface newLogger = new LoggerInterface() {
            @Override
            public void setTag(String tag) {
                Log.e(TAG, "xiaomi setTag---> " + tag);
            }

            @Override
            public void log(String content, Throwable t) {
                Log.e(TAG, content, t);
            }

            @Override
            public void log(String content) {
                Log.e(TAG, "Xiaomi---> content: " + content);
            }
        };
        // The installed logger writes at error level through android.util.Log directly, so
        // LogUtils.isShowDebugLog does not turn it off.
        Logger.setLogger(mContext, newLogger);
    }

    /**
     * 当前是否运行在主进程
     * @return boolean
     */
    public boolean shouldInit() {
        // The main process is the one whose process name equals the package name. A process
        // declared with a separate name, such as "pkg:remote", has a different name and yields
        // false.
        ActivityManager am = ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        String mainProcessName = mContext.getPackageName();
        int myPid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置别名，用于推送指定的用户
     */
    public void setAlias(String alias) {
        // Passes null as the third argument (the category).
        MiPushClient.setAlias(mContext, alias, null);
    }

}
