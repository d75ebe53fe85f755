// Stand-in for the zchu Logger: writes to android.util.Log.
package com.zchu.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }
}
