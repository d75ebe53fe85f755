/*
 * Converts between timestamps and formatted date strings, and uses them with values kept through
 * PreferencesHelper to decide time-limited ad and dialog behavior. Expiry windows are stored as
 * "yyyy-MM-dd HH:mm:ss" strings whose lengths come from AdConfigRecommends weights. Once-a-day
 * checks store second-based timestamps and compare calendar days through isSameData. Current time
 * always goes through createCurrentDate and dateToTimestamp, so stored and current values have the
 * same whole-second precision. isNoShowReadAd returns true only after setExpriredDate has stored
 * an expiry, while isNewUserShowAd stores its own start date on its first call.
 */
package com.velletra.qbnoveldq.util;

import android.text.TextUtils;
import android.util.Log;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.velletra.qbnoveldq.db.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every member is static and builds a new SimpleDateFormat on each call, so no formatter state is
 * shared between calls.
 */
public class FormatTime {
    /**
     * 将毫秒时间戳格式化为 "MM月dd日 HH:mm"，失败时返回空字符串.
     *
     * @param createTime 毫秒时间戳字符串
     * @return 格式化后的时间
     */
    public static String getReaTime(String createTime) {
        // 格式化时间
        String times = "";
        try {
            // The input is in milliseconds and is shown in the device's default time zone; a
            // non-numeric or null string throws NumberFormatException, which the catch turns into
            // the empty result.
            long millis = Long.valueOf(createTime);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(millis);
            Date date = calendar.getTime();
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日 HH:mm");
            times = format.format(date);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return times;
    }


    /**
     * 时间戳转换成字符窜
     */
    public static String secondToDate(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(date);
    }

    //设置过期时间，时长（分钟）取自配置
    public static String setExpriredDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String expiressDate = null;
        try {
            Date expiresDate = format.parse(FormatTime.createCurrentDate());//初始日期
            // The configured weight is read as a number of minutes.
            int removeAdTIme = AdConfigRecommends.getInstance().getRecommendModel("read_detail_look_video_remove_ad_time").getWeght();
            // The weight is converted to milliseconds, so a weight of 30 moves the expiry
            // 1,800,000 ms, or half an hour, past now.
            expiresDate.setTime(expiresDate.getTime() + removeAdTIme * 60 * 1000);
            expiressDate = format.format(expiresDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i("setExpriredDate", expiressDate);
        // The stored string is what isNoShowReadAd later reads back and compares with the current
        // time.
        PreferencesHelper.getInstance().setExpiresTime(expiressDate);
        return expiressDate;
    }

    public static boolean isNoShowReadAd() {
        boolean bignEnd = false;
        // With no stored expiry, ads are not suppressed.
        if (TextUtils.isEmpty(PreferencesHelper.getInstance().getExpiresTime())) {
            return false;
        }
        long tmpcurrenTime = FormatTime.dateToTimestamp(FormatTime.createCurrentDate());
        long tmpexpiresTime = FormatTime.dateToTimestamp(PreferencesHelper.getInstance().getExpiresTime());
        // Both sides are seconds parsed from the same pattern, so true means the expiry stored by
        // setExpriredDate is still in the future.
        bignEnd = tmpcurrenTime < tmpexpiresTime ? true : false;
        Log.i("setExpriredDate", tmpcurrenTime + "---" + tmpexpiresTime);
        return bignEnd;
    }

    /**
     * 转换成时间戳
     */
    public static long dateToTimestamp(String dateTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timestamp = 0;
        try {
            timestamp = sdf.parse(dateTime).getTime();
            // The result is in seconds, not milliseconds, and every stored timestamp in this class
            // uses that unit.
            timestamp = timestamp / 1000;
        } catch (ParseException e) {
            // An unparsable string yields 0, which compares as a time long in the past.
            return 0;
        }
        return timestamp;
    }


    /**
     * 创建当前时间
     */
    public static String createCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");          //设置日期格式
        Date date = new Date();
        return sdf.format(date);
    }

    //新用户免广告
    public static String setNewUserShowAd() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String expiressDate = null;
        try {
            // The start date is the current time rounded down to the whole second by the format
            // and parse round trip.
            Date expiresDate = format.parse(FormatTime.createCurrentDate());//初始日期
            expiresDate.setTime(expiresDate.getTime());
            expiressDate = format.format(expiresDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Log.i("setNewUserShowAd", expiressDate);
        PreferencesHelper.getInstance().setNewUser(expiressDate);
        return expiressDate;
    }

    public static boolean isNewUserShowAd() {
        boolean bignEnd = true;
        String newUserDate = PreferencesHelper.getInstance().getNewUser();
        // On first use, the start date is stored now and the user counts as new.
        if (TextUtils.isEmpty(newUserDate)) {
            setNewUserShowAd();
            return true;
        }
        // This weight is read as a number of days.
        int total = AdConfigRecommends.getInstance().getRecommendModel("redPacket_new_user_ad_time").getWeght();

        long tmpcurrenTime = FormatTime.dateToTimestamp(FormatTime.createCurrentDate());

        Calendar c = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        {
            c.add(Calendar.DATE, 3);
            format.format(c.getTime());
            System.out.println(c.getTime());
        }

        long tmpexpiresTime = FormatTime.dateToTimestamp(PreferencesHelper.getInstance().getNewUser());

        // The day count is turned into seconds: with a weight of 3 the window is 3 × 86,400 =
        // 259,200 seconds after the stored start.
        tmpexpiresTime = tmpexpiresTime + (1 * total * 60 * 24 * 60);
        // Returns true while the current time is still before the end of the window.
        bignEnd = tmpcurrenTime >= tmpexpiresTime ? false : true;
        Log.i("setNewUserShowAd", tmpcurrenTime + "---" + tmpexpiresTime);
        return bignEnd;
    }


    public static boolean getExchangeState() {
        try {
            // A stored value of -1 means nothing has been recorded yet, so the state counts as
            // available.
            if (PreferencesHelper.getInstance().getExchangeState() == -1) {
                return true;
            }
            // True when the stored day differs from today; setExchangeState must record a day for
            // this to turn false on that same day.
            return !isSameData(PreferencesHelper.getInstance().getExchangeState(), FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("isShowHomeDialog", " catch true");
            // Any failure, including one in the preferences call, falls back to true.
            return true;
        }
    }

    public static void setExchangeState() {
        // Stores the current time in seconds, the unit that getExchangeState passes to isSameData.
        PreferencesHelper.getInstance().setExchangeState(FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
        Log.e("isShowHomeDialog", "true");
        Log.e("isShowHomeDialog", "true" + FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
    }


    /**
     * On the first call, the current time is stored and true is returned. After that, this returns
     * true only when the stored day differs from today, and then stores today, so the dialog shows
     * once a day.
     */
    public static boolean getExitAppDialog() {
        try {
            if (PreferencesHelper.getInstance().getExitAppDialog() == -1) {
                PreferencesHelper.getInstance().setExitAppDialog(FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
                Log.e("getExitAppDialog", "true");
                Log.e("getExitAppDialog", "true" + FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
                return true;
            }
            // The current time is read once, so the same value is both compared and stored.
            long now = FormatTime.dateToTimestamp(FormatTime.createCurrentDate());
            if (!isSameData(PreferencesHelper.getInstance().getExitAppDialog(), now)) {
                PreferencesHelper.getInstance().setExitAppDialog(now);
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getExitAppDialog", " catch true");
            return true;
        }
    }

    public static boolean getExitReadDialog() {

        // The counter grows on each call that gets past this check, whatever the result.
        int readExitTimes=PreferencesHelper.getInstance().getExitReadTimes();
        // Once the count is above the configured limit, the dialog is refused without reading or
        // updating any date.
        if(readExitTimes>SwitchUtil.getShowReadTimes()){
            return false;
        }
        try {
            // On the first call, the day is stored and true is returned; later calls never update
            // this stored day.
            if (PreferencesHelper.getInstance().getExitReadDialog() == -1) {
                PreferencesHelper.getInstance().setExitReadTimes(readExitTimes+1);
                PreferencesHelper.getInstance().setExitReadDialog(FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
                Log.e("getExitAppDialog", "true");
                Log.e("getExitAppDialog", "true" + FormatTime.dateToTimestamp(FormatTime.createCurrentDate()));
                return true;
            }
            // A day other than the stored one gives true, but the stored day stays the same.
            if(!isSameData(PreferencesHelper.getInstance().getExitReadDialog(), FormatTime.dateToTimestamp(FormatTime.createCurrentDate()))){
                PreferencesHelper.getInstance().setExitReadTimes(readExitTimes+1);
                return true;
            }
            PreferencesHelper.getInstance().setExitReadTimes(readExitTimes+1);
            // Calls with a count above the limit have already returned, so this comparison holds
            // here and the result depends on the counter alone.
            return readExitTimes<= SwitchUtil.getShowReadTimes();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getExitAppDialog", " catch true");
            // The counter is increased on failure too, before true is returned.
            PreferencesHelper.getInstance().setExitReadTimes(readExitTimes+1);
            return true;
        }
    }

    /**
     * Both arguments are second timestamps and are multiplied by 1000 here. Any exception returns
     * false.
     */
    public static boolean isSameData(long sign, long curren) {
        boolean flag = false;
        try {
            Calendar currentDay = Calendar.getInstance();
            Calendar signDay = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            // Each value is turned back into milliseconds, formatted and then parsed again, which
            // drops any sub-second part before the calendars are set.
            String curr = format.format(curren * 1000);
            String sig = format1.format(sign * 1000);
            Date today = format.parse(curr);
            Date signDate = format1.parse(sig);
            Log.i("isSameData", curr + "---" + sig);
            currentDay.setTime(today);
            signDay.setTime(signDate);
            // Days are compared in the default time zone and calendar, so two times on either side
            // of local midnight count as different days.
            flag = isSameDay(currentDay, signDay);
            if (flag) {
                Log.i("isSameData", "true");
                return true;

            } else {
                Log.i("isSameData", "false" + curren);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when formatting or parsing throws, so the result is false.
        return flag;
    }

    /**
     * Two calendars match when era, year and day of year all agree; if either is null the result
     * is false.
     */
    private static boolean isSameDay(Calendar cal1, Calendar cal2) {
        //判断是否空指针 如果是空指针，则返回false
        if (cal1 != null && cal2 != null) {
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA)
                    && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR)
                    && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }


}
