// Stand-in for the Theone SDK: the update check (GET theone/version?versionCode=N on the app's server).
package com.common.theone.interfaces.common.factory;

import android.os.Handler;
import android.os.Looper;

import com.common.theone.interfaces.common.model.VersionUpdateModel;
import com.common.theone.utils.ConfigUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 版本更新：服务端有更新的版本时回调 onSuccess，否则（或请求失败）回调 onError，都在主线程
 */
public class UpdateApkFactory {

    private static UpdateApkFactory instance;
    private final OkHttpClient client = new OkHttpClient();
    private VersionUpdateModel versionUpdateModel = new VersionUpdateModel();

    public static synchronized UpdateApkFactory getInstance() {
        if (instance == null) {
            instance = new UpdateApkFactory();
        }
        return instance;
    }

    public VersionUpdateModel getVersionUpdateModel() {
        return versionUpdateModel;
    }

    public void requestData(final FactoryCallBack callBack) {
        Request request = new Request.Builder()
                .url(ConfigUtils.getBaseUrl() + "theone/version?versionCode=" + ConfigUtils.getVersionCode())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(callBack, false);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Result result = null;
                try {
                    result = new Gson().fromJson(response.body().string(), Result.class);
                } catch (RuntimeException ignored) {
                } finally {
                    response.close();
                }
                boolean found = result != null && result.code == 0 && result.data != null;
                if (found) {
                    versionUpdateModel = result.data;
                }
                post(callBack, found);
            }
        });
    }

    private static void post(final FactoryCallBack callBack, final boolean success) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    callBack.onSuccess();
                } else {
                    callBack.onError();
                }
            }
        });
    }

    private static class Result {
        int code;
        VersionUpdateModel data;
    }
}
