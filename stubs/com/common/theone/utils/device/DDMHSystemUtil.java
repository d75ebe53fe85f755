// Stand-in for the Theone SDK's device util: manifest meta-data values.
package com.common.theone.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DDMHSystemUtil {

    /** the meta-data value as text, "" when absent */
    public static String getMetaValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = meta == null ? null : meta.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** a key written with a two-letter prefix that keeps a long number a string ("XM2882..."): the key without it */
    public static String getKeyMetaValue(Context context, String key) {
        String value = getMetaValue(context, key);
        if (value.matches("[A-Z]{2}\\d+")) {
            return value.substring(2);
        }
        return value;
    }
}
