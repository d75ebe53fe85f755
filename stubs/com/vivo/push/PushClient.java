// Stand-in for the vivo push SDK: supported on vivo brands, registers with a local id and sends it to the app's receiver.
package com.vivo.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.vivo.push.util.VivoPushException;

import java.util.UUID;

public class PushClient {

    private static PushClient instance;
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushClient(context);
        }
        return instance;
    }

    /** 需要manifest中的 com.vivo.push.app_id 与 com.vivo.push.api_key */
    public void initialize() throws VivoPushException {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            if (meta == null || meta.get("com.vivo.push.app_id") == null || meta.get("com.vivo.push.api_key") == null) {
                throw new VivoPushException("com.vivo.push.app_id or api_key missing");
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new VivoPushException(e.getMessage());
        }
        initialized = true;
    }

    public boolean isSupport() {
        String brand = String.valueOf(Build.BRAND).toUpperCase();
        return brand.contains("VIVO") || brand.contains("IQOO");
    }

    public void turnOnPush(IPushActionListener listener) {
        if (!initialized) {
            listener.onStateChanged(101);
            return;
        }
        if (regId == null) {
            regId = "vivo-" + UUID.randomUUID().toString().substring(0, 8);
        }
        context.sendBroadcast(new Intent("com.vivo.pushclient.action.RECEIVE")
                .setPackage(context.getPackageName()).putExtra("regId", regId));
        listener.onStateChanged(0);
    }

    public String getRegId() {
        return regId;
    }

    /**
     * The alias is ignored and only local state decides the result, unlike the vivo SDK, which
     * binds the alias on the vivo push server.
     */
    public void bindAlias(String alias, IPushActionListener listener) {
        listener.onStateChanged(initialized && regId != null ? 0 : 101);
    }
}
