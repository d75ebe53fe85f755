/*
 * Logging helpers gated by the static isShowDebugLog flag; when the flag is false, every method
 * returns without output. Long messages are split into 3072-character chunks, and JSON text is
 * pretty-printed with an indent of 4. Several methods prefix the message with the caller's file,
 * line and method, found by getLogPosition from a fixed stack depth.
 */
package com.telrelia.pushsdk.utils;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogUtils {


    /**
     * false by default, so nothing is logged until it is set to true.
     */
    public static boolean isShowDebugLog;
    /** 默认TAG */
    public static final String TAG = "PushSDK";

    /** 格式化json 缩进 */
    private final static int JSON_INDENT = 4;


    /**
     * 需使用{@link #TAG}，如果想统一设置其它TAG，需修改代码
     * @param msg error msg
     */
    public static void e(String tag, final String msg) {
        // e and i both ignore the tag argument and log at error level under TAG through showLogE,
        // so they obey the same flag.
        showLogE(TAG, msg);
    }

    /**
     * 需使用{@link #TAG}，如果想统一设置其它TAG，需修改代码
     * @param msg info msg
     */
    public static void i(String tag, String msg) {
        showLogE(TAG, msg);
    }

    /**
     * 只在开启调试日志时显示
     * @param tag  TAG
     *
     */
    public static void showLogD(String tag, String msg) {
        if (isShowDebugLog) {
            // Despite the name, showLogD writes at info level.
            Log.i(tag, msg);
        }
    }

    /**
     * 只在开启调试日志时显示
     * @param tag  TAG
     */
    public static void showLogE(String tag, String msg) {
        if (isShowDebugLog) {
            Log.e(tag, msg);
        }
    }

    //最大分段显示
    private static final int LOG_MAXLENGTH = 3072;

    /**
     * Log.i
     */
    public static void LogD(String tag, String msg) {
        if (!isShowDebugLog)
            return;

        // For example, a 7000-character message logs 3072, then 3072, then 856 characters. Only
        // the chunks inside the loop carry the position prefix; the final remainder does not.
        if (msg.length() <= LOG_MAXLENGTH) {
            Log.i(tag, getLogPosition() + " " + msg);
        } else {

            while (msg.length() > LOG_MAXLENGTH) {
                String logContent = msg.substring(0, LOG_MAXLENGTH);
                msg = msg.substring(LOG_MAXLENGTH);

                Log.i(tag, getLogPosition() + " " + logContent);
            }
            Log.i(tag, msg);
        }
    }


    /**
     * 最大分段显示，Log.e
     */
    public static void LogE(String tag, String msg) {
        if (!isShowDebugLog)
            return;

        if (msg.length() <= LOG_MAXLENGTH) {
            Log.e(tag, getLogPosition() + " " + msg);
        } else {

            while (msg.length() > LOG_MAXLENGTH) {
                String logContent = msg.substring(0, LOG_MAXLENGTH);
                msg = msg.substring(LOG_MAXLENGTH);

                Log.e(tag, getLogPosition() + " " + logContent);
            }
            Log.e(tag, msg);
        }

    }

    /**
     * 解析json，打印显示Log.i
     */
    public static void Log_json(String tag, String msg) {
        if (!isShowDebugLog)
            return;

        String message;
        try {
            // msg must not be null. Leading whitespace is not skipped, so text that does not begin
            // exactly with { or [ produces an empty message and only the position is logged.
            if (msg.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(msg);
                message = jsonObject.toString(JSON_INDENT);
            } else if (msg.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(msg);
                message = jsonArray.toString(JSON_INDENT);
            } else {
                message = "";
            }
        } catch (Exception e) {
            // On a parse failure the error is logged with its exception, and message then holds
            // the position plus the raw text. As a result, LogD below prints a position twice.
            message = getLogPosition() + "\n" + msg;
            LogE(tag, message, e);
        }

        // Pretty JSON longer than 3072 characters is split into chunks by LogD.
        LogD(tag, getLogPosition() + "\n" + message);
    }


    /**
     * 错误日志
     */
    public static void LogE(String tag, String msg, Throwable e) {
        if (isShowDebugLog)
            Log.e(tag, getLogPosition() + " " + msg, e);
    }

    private static final String LOG_POSITION_FORMAT = "[(%1$s:%2$d)#%3$s]";

    //输出日志位置
    private static String getLogPosition() {
        // sts[0] is getLogPosition, sts[1] is the LogUtils method that called it, and sts[2] is
        // that method's caller, which gives output such as "[(Foo.java:42)#bar]". When one
        // LogUtils method calls another, sts[2] is the outer LogUtils method.
        StackTraceElement[] sts = new Throwable().fillInStackTrace()
                .getStackTrace();
        final String logPosition;
        if (sts != null && sts.length >= 3) {
            final String methodName = sts[2].getMethodName();
            final int lineNumber = sts[2].getLineNumber();
            final String fileName = sts[2].getFileName();
            logPosition = String.format(LOG_POSITION_FORMAT, fileName,
                    lineNumber, methodName);
        } else {
            logPosition = "<unknown>";
        }
        return logPosition;
    }
}
