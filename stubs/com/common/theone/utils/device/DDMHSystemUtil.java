// Stand-in for the Theone SDK's device utils: manifest meta-data reads.
package com.common.theone.utils.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class DDMHSystemUtil {

    /** a string meta-data value, or null */
    public static String getMetaValue(Context context, String key) {
        Bundle meta = metaData(context);
        return meta == null ? null : meta.getString(key);
    }

    /** any meta-data value as text (numbers too), or "" */
    public static String getKeyMetaValue(Context context, String key) {
        Bundle meta = metaData(context);
        Object value = meta == null ? null : meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    private static Bundle metaData(Context context) {
        try {
            return context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
