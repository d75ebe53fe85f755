// Stand-in for the GatherAd ad SDK: init only records the settings.
package com.gatherad.sdk;

import android.content.Context;
import android.util.Log;

public class GatherAdSDK {

    public static void init(Context context, boolean isDebug) {
        Log.d("GatherAdSDK", "init debug " + isDebug);
    }

    public static void setAllowDirectDownloadAd(boolean allow) {
        Log.d("GatherAdSDK", "direct download " + allow);
    }
}
