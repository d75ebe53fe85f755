// Stand-in for the Theone SDK's init: identity values and the remote config fetched from the server (GET theone/config).
package com.common.theone.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.common.theone.interfaces.common.admodel.AdConfigRecommends;
import com.common.theone.interfaces.common.admodel.AdConfigs;
import com.common.theone.interfaces.common.admodel.AdInfoVos;
import com.common.theone.interfaces.common.admodel.PreAdConfigs;
import com.common.theone.utils.ConfigUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TheoneSDKApplication {

    private static final OkHttpClient client = new OkHttpClient();

    /** before consent: identity values and the remote config */
    public static void preInitSdk(Context context, InitCallback callback) {
        initSdk(context, false, callback);
    }

    /** loads the remote config, then calls back on the main thread (false when the server can't be read) */
    public static void initSdk(Context context, boolean isDebug, final InitCallback callback) {
        ConfigUtils.init(context);
        final Handler main = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder().url(ConfigUtils.getBaseUrl() + "theone/config").build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(main, callback, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                boolean ok = false;
                try {
                    JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
                    if (body.get("code").getAsInt() == 0 && body.get("data").isJsonObject()) {
                        JsonObject data = body.getAsJsonObject("data");
                        AdConfigs.getInstance().setData(data.get("adConfigs"));
                        AdConfigRecommends.getInstance().setData(data.get("recommends"));
                        AdInfoVos.getInstance().setData(data.get("adInfoVos"));
                        PreAdConfigs.getInstance().setData(data.get("preAdConfigs"));
                        ok = true;
                    }
                } catch (RuntimeException e) {
                    ok = false;
                } finally {
                    response.close();
                }
                finish(main, callback, ok);
            }
        });
    }

    private static void finish(Handler main, final InitCallback callback, final boolean ok) {
        if (callback == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onFinish(ok);
            }
        });
    }
}
