// Stand-in for the Theone SDK: sends feedback (POST theone/feedback on the app's server).
package com.common.theone.interfaces.common.factory;

import android.os.Handler;
import android.os.Looper;

import com.common.theone.utils.ConfigUtils;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 意见反馈：服务端收下（code 0）回调 onSuccess，否则回调 onError，都在主线程
 */
public class FeedbackFactory {

    private static FeedbackFactory instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized FeedbackFactory getInstance() {
        if (instance == null) {
            instance = new FeedbackFactory();
        }
        return instance;
    }

    public void requestData(String content, String contact, String phone, final FactoryCallBack callBack) {
        FormBody body = new FormBody.Builder()
                .add("content", content == null ? "" : content)
                .add("contact", contact == null ? "" : contact)
                .add("phone", phone == null ? "" : phone)
                .add("udid", ConfigUtils.getMd5Udid())
                .build();
        Request request = new Request.Builder().url(ConfigUtils.getBaseUrl() + "theone/feedback").post(body).build();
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
                post(callBack, result != null && result.code == 0);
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
        int code = -1;
    }
}
