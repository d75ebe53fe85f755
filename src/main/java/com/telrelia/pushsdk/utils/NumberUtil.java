/*
 * Parses integers leniently and pretty-prints JSON text for logs. strToInt cuts the string at the
 * first '.' before parsing and returns 0 when parsing fails. formatJson indents a JSON object or
 * array by 4, and on a parse error returns the stack trace followed by the raw text.
 */
package com.telrelia.pushsdk.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NumberUtil {

    public static int strToInt(String str) {
        // str must not be null. The value is truncated, not rounded: "12.9" becomes "12" and gives
        // 12, "-3.5" gives -3, and ".5" becomes "" and gives 0.
        if (str.contains(".")) {
            str = str.substring(0, str.indexOf("."));
        }
        try {
            // Non-digits, or values outside the int range such as "3000000000", give 0.
            return Integer.parseInt(str);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 格式化json
     */
    public static String formatJson(String jsonMsg) {
        try {
            return jsonToMessage(jsonMsg, 4);
        } catch (JSONException e) {
            return Log.getStackTraceString(e) + "\n" + jsonMsg;
        }
    }

    static String jsonToMessage(String content, int jsonIndent) throws JSONException {
        // A null or empty input returns fixed text instead of throwing.
        if (TextUtils.isEmpty(content)) {
            return "Empty/Null json content";
        }
        if (startsWith(content, '{')) {
            JSONObject jsonObject = new JSONObject(content);
            return jsonObject.toString(jsonIndent);
        } else if (startsWith(content, '[')) {
            JSONArray jsonArray = new JSONArray(content);
            return jsonArray.toString(jsonIndent);
        }
        return "Content is not a json \n" + content;
    }

    /**
     * Skips leading characters up to and including ' ' (spaces, tabs, newlines), then tests the
     * first visible character. For example, "  \n{" gives true, while an all-whitespace string
     * gives false.
     */
    private static boolean startsWith(String content, char prefix) {
        for (int i = 0; i < content.length(); i++) {
            char currentChar = content.charAt(i);
            if (currentChar == prefix) {
                return true;
            } else if (currentChar > ' ') {
                return false;
            }
        }
        return false;
    }
}
