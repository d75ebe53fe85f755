/*
 * Formats large counts for display.
 */
package com.velletra.qbnoveldq.util;

import java.text.DecimalFormat;

/**
 * 字数等数量的显示
 */
public class StringUtils {

    /**
     * 不足一万原样显示，否则以"万"为单位保留一位小数，如 123456 → 12.3万
     */
    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        // The pattern 0.# drops a trailing zero, so 150000 gives "15万" and 10000 gives "1万".
        return new DecimalFormat("0.#").format(count / 10000d) + "万";
    }
}
