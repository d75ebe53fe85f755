// Stand-in for the Theone analytics SDK: the page collection mode is logged.
package com.theone.analytics;

public class TheoneclickAgent {

    public enum PageMode {
        AUTO, MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
        android.util.Log.d("TheoneclickAgent", "page mode " + mode);
    }
}
