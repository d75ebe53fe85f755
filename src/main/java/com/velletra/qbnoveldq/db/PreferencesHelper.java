/*
 * Keeps app settings and flags in one private SharedPreferences file, "app-prefs", behind a
 * singleton that getInstance creates on first use from App.context(). Each setter writes one key
 * through apply(), which updates memory at once and writes to disk in the background. Each getter
 * returns a fixed default when its key is absent: -1 for the long flags and times, 0 for the
 * counters, 1 for the sort order, "" for strings, and true for the first-start flag. The selected
 * channel list is stored as Gson JSON.
 */
package com.velletra.qbnoveldq.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.reading.common.entity.Channel;
import com.velletra.qbnoveldq.App;
import com.zchu.log.Logger;

import java.util.List;

public class PreferencesHelper {

    /**
     * Created lazily by getInstance and never replaced afterwards.
     */
    private static PreferencesHelper sPreferencesHelper;
    private SharedPreferences mPreferences;
    private Gson mGson;

    /**
     * Stored values are found by these key strings, so changing a string makes values saved under
     * the old key unreachable.
     */
    private static final String K_SELECTED_ARTICLE_LABELS = "selected_book_labels";
    private static final String K_FIRST_START_APP = "first_start_app";  //是否第一次充安装APP  true是 false否
    private static final String K_BOOKCASE_SORT = "bookcase_sort";  //小说排序
    private static final String K_Expires_Time = "expires_time";  //过期时间
    private static final String K_Night_Mode = "night_mode";  //夜间模式
    private static final String K_New_User = "new_user";  //新用户标识
    private static final String K_Auto_Lottery = "autoLottery";  //立即领取标识
    private static final String K_EXCHANGE_STATE = "exchangeState";  //当前兑换未发放时的领取提示标识
    private static final String K_Exit_Read_Dialog = "exitReadDialog";  //退出阅读弹窗提示标识
    private static final String K_Exit_Read_Dialog_Times = "exitReadDialogTimes";  //退出阅读弹窗提示次数
    private static final String K_Exit_App_Dialog = "exitAppDialog";  //退出APP弹窗提示标识
    private static final String K_QUIT_APP_TIME = "quit_app_time";  //退出APP的时间
    private static final String UNLOCK_CHAPTER_NUM = "unlock_chapter_num";  //已解锁的章节数

    private PreferencesHelper(Context context) {
        mPreferences = context.getSharedPreferences("app-prefs", Context.MODE_PRIVATE);
        mGson = new Gson();
    }

    public static PreferencesHelper getInstance() {
        if (sPreferencesHelper == null) {
            sPreferencesHelper = new PreferencesHelper(App.context());
        }
        return sPreferencesHelper;
    }

    /**
     * Removes null entries from the caller's list in place. For [a, null, null, b], removing index
     * 1 shifts the second null into index 1, and i-- rechecks that index. A null, empty or
     * all-null list removes the key instead of saving "[]".
     */
    public void setSelectedChannels(List<Channel> selectedChannels) {
        if (selectedChannels != null && selectedChannels.size() > 0) {
            for (int i = 0; i < selectedChannels.size(); i++) {
                if (selectedChannels.get(i) == null) {
                    selectedChannels.remove(i);
                    i--;
                }
            }
            if (selectedChannels.size() > 0) {
                mPreferences.edit().putString(K_SELECTED_ARTICLE_LABELS, mGson.toJson(selectedChannels)).apply();
                return;
            }
        }
        mPreferences.edit().remove(K_SELECTED_ARTICLE_LABELS).apply();
    }

    /**
     * Returns null both when nothing is saved and when the saved JSON cannot be parsed into a
     * Channel list; the parse error is only logged.
     */
    public List<Channel> getSelectedChannels() {
        String channelString = mPreferences.getString(K_SELECTED_ARTICLE_LABELS, null);
        if (channelString != null) {
            try {
                return mGson.fromJson(channelString, new TypeToken<List<Channel>>() {
                }.getType());
            } catch (Exception e) {
                Logger.e(e);
            }
        }
        return null;
    }

    //获取应用是否第一次启动
    public boolean isFirstStartApp() {
        // Reads true until setFirstStartApp(false) has been called.
        return mPreferences.getBoolean(K_FIRST_START_APP, true);
    }

    //设置是否第一次启动应用
    public void setFirstStartApp(boolean isFirst) {
        mPreferences.edit().putBoolean(K_FIRST_START_APP, isFirst).apply();
    }

    //设置小说排序方式
    public void setBookcaseSort(int sort) {
        mPreferences.edit().putInt(K_BOOKCASE_SORT, sort).apply();
    }

    //获取小说排序方式
    public int getBookcaseSort() {
        return mPreferences.getInt(K_BOOKCASE_SORT, 1);
    }

    //获取过期时间
    public String getExpiresTime() {
        return mPreferences.getString(K_Expires_Time, "");
    }

    //设置新用户
    public void setNewUser(String isNewUser) {
        mPreferences.edit().putString(K_New_User, isNewUser).apply();
    }

    //获取新用户标识
    public String getNewUser() {
        return mPreferences.getString(K_New_User, "");
    }

    //设置过期时间
    public void setExpiresTime(String time) {
        mPreferences.edit().putString(K_Expires_Time, time).apply();
    }

    //获取否是 夜间模式
    public boolean isNightMode() {
        return mPreferences.getBoolean(K_Night_Mode, false);
    }

    //设置夜间模式
    public void setNightMode(boolean nightMode) {
        mPreferences.edit().putBoolean(K_Night_Mode, nightMode).apply();
    }

    //是否立即领取
    public boolean isAutoLottery() {
        // Until a value is saved, the result follows whatever AdConfigs reports for
        // "is_auto_lottery", so it can change between calls. After setAutoLottery runs, the saved
        // value wins.
        return mPreferences.getBoolean(K_Auto_Lottery, AdConfigs.getInstance().isAdConfigsDisplay("is_auto_lottery"));
    }

    //设置立即领取
    public void setAutoLottery(boolean autoLottery) {
        mPreferences.edit().putBoolean(K_Auto_Lottery, autoLottery).apply();
    }

    //获取当前兑换未发放时的领取提示标识
    public long getExchangeState() {
        // -1 means no value has been stored yet.
        return mPreferences.getLong(K_EXCHANGE_STATE, -1);
    }

    //设置当前兑换未发放时的领取提示标识
    public void setExchangeState(long exchangeState) {
        mPreferences.edit().putLong(K_EXCHANGE_STATE, exchangeState).apply();
    }

    //获取退出APP弹窗插屏广告标识
    public long getExitAppDialog() {
        return mPreferences.getLong(K_Exit_App_Dialog, -1);
    }

    //设置退出APP弹窗插屏广告标识
    public void setExitAppDialog(long exitAppDialog) {
        mPreferences.edit().putLong(K_Exit_App_Dialog, exitAppDialog).apply();
    }

    //获取退出阅读弹窗插屏广告标识
    public long getExitReadDialog() {
        return mPreferences.getLong(K_Exit_Read_Dialog, -1);
    }

    //设置退出阅读弹窗插屏广告标识
    public void setExitReadDialog(long exitReadDialog) {
        mPreferences.edit().putLong(K_Exit_Read_Dialog, exitReadDialog).apply();
    }

    //获取退出阅读弹窗插屏广告次数
    public int getExitReadTimes() {
        // Starts at 0. Callers raise it by writing back a new count through setExitReadTimes.
        return mPreferences.getInt(K_Exit_Read_Dialog_Times, 0);
    }

    //设置退出阅读弹窗插屏广告次数
    public void setExitReadTimes(int exitReadTimes) {
        mPreferences.edit().putInt(K_Exit_Read_Dialog_Times, exitReadTimes).apply();
    }

    //获取退出APP的时间
    public long getQuitAppTime() {
        // -1 until setQuitAppTime stores a time.
        return mPreferences.getLong(K_QUIT_APP_TIME, -1);
    }

    //设置退出APP的时间
    public void setQuitAppTime(long quitAppTime) {
        mPreferences.edit().putLong(K_QUIT_APP_TIME, quitAppTime).apply();
    }

    //设置 已解锁的章节
    public void setUnlockNum(int unlockNum) {
        mPreferences.edit().putInt(UNLOCK_CHAPTER_NUM, unlockNum).apply();
    }

    //获取 已解锁的章节
    public int getUnLockNum() {
        // 0 until setUnlockNum stores a count.
        return mPreferences.getInt(UNLOCK_CHAPTER_NUM, 0);
    }

}
