// Stand-in for the Theone SDK: its privacy settings page, here the system page of the app's permissions.
package com.common.theone.privacy;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class PrivacySetFactory {

    private static PrivacySetFactory instance;

    public static synchronized PrivacySetFactory getInstance() {
        if (instance == null) {
            instance = new PrivacySetFactory();
        }
        return instance;
    }

    public void setPrivacy(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
