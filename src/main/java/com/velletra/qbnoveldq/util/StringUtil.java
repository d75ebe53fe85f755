/*
 * Static helpers for display text and locally stored user state: Jackson JSON serialization,
 * mapping a book status code to a localized label, shortening counts with Chinese unit suffixes,
 * formatting a coin amount, and a stored guest id. The id getter reads the flag that
 * setLogoutAccount writes, so after that setter runs the id getter returns fixed text instead.
 */
package com.velletra.qbnoveldq.util;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.reading.common.util.PreferencesUtils;
import com.velletra.qbnoveldq.R;

import java.text.DecimalFormat;

public class StringUtil {

    private static final String TEMP_USER_ID = "tempUserId"; //游客id
    private static final String Logout_Account = "logoutAccount"; //账号是否注销

    /**
     * Builds a new ObjectMapper on each call; on any serialization failure it prints the stack
     * trace and returns null.
     */
    public static String toJSon(Object o) {
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            return objectMapper.writeValueAsString(o);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据状态码获取书籍连载状态
     *
     * @return
     */
    public static String getFinishString(Context context, String state) {
        // Starts from the finished label, so a null or unlisted code such as "4" yields finished;
        // one- and two-digit forms of 1 to 3 map alike.
        String finishString = context.getString(R.string.book_finished);
        if (state == null) {
            return finishString;
        }
        switch (state) {
            case "1":
            case "01":
                finishString = context.getString(R.string.book_unfinished);
                break;
            case "2":
            case "02":
                finishString = context.getString(R.string.book_stop);
                break;
            case "3":
            case "03":
                finishString = context.getString(R.string.book_finished);
                break;
        }

        return finishString;
    }

    /**
     * 数字处理
     *
     * @param count
     * @return
     */
    public static String formatDownloads(long count) {
        // Example: 123456789 gives "1.2亿", 12345 gives "1.2万", and anything under 10000, negatives
        // included, is printed unchanged.
        if (count >= 100000000) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(count / 100000000d) + "亿";
        }
        // From one million up the ten-thousand count is truncated by integer division, so 1500000
        // gives "150万" and 99999999 gives "9999万".
        if (count >= 10000 * 100) {
            return (count / 10000) + "万";
        }
        if (count >= 10000) {
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(count / 10000d) + "万";
        }
        return count + "";
    }

    /**
     * 书币数转为展示文本
     *
     * @param price 书币数
     * @return 书币文本
     */
    public static String transDoubleToString(Double price) {
        // The pattern keeps no fraction digits, so the default half-even rounding turns 12.5 into
        // 12 and 13.5 into 14.
        DecimalFormat df = new DecimalFormat("#####0");
        String gold = df.format(price);
        return "书币：" + gold;
    }

    public static String getUserTempId() {
        if (getLogoutAccount())
            return "账号已注销";
        if (TextUtils.isEmpty(PreferencesUtils.getString(TEMP_USER_ID)))
            PreferencesUtils.putString(TEMP_USER_ID, "书友-" + (int) (100000 * (1 + Math.random() * 9)));
        return PreferencesUtils.getString(TEMP_USER_ID);
    }

    /**
     * Nothing here clears the flag, so getUserTempId keeps returning the logged-out text
     * afterwards.
     */
    public static void setLogoutAccount() {
        PreferencesUtils.putBoolean(Logout_Account, true);
    }

    public static boolean getLogoutAccount() {
        return PreferencesUtils.getBoolean(Logout_Account, false);
    }

}
