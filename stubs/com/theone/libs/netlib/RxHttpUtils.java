// Stand-in for the Theone net library: Retrofit/OkHttp API factory and file download (RxJava 2).
package com.theone.libs.netlib;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public class RxHttpUtils {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    /** one Retrofit per api key and base url */
    private static final Map<String, Retrofit> RETROFITS = new HashMap<>();

    public static synchronized <T> T createApi(String key, String baseUrl, Class<T> cls) {
        Retrofit retrofit = RETROFITS.get(key + baseUrl);
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            RETROFITS.put(key + baseUrl, retrofit);
        }
        return retrofit.create(cls);
    }

    /** 下载文件，在io线程进行 */
    public static Observable<ResponseBody> downloadFile(String url) {
        return new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .client(CLIENT)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(DownloadApi.class)
                .download(url)
                .subscribeOn(Schedulers.io());
    }

    interface DownloadApi {
        @Streaming
        @GET
        Observable<ResponseBody> download(@Url String url);
    }
}
