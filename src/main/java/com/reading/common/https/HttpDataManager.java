/*
 * Builds one Retrofit client for the app and exposes every server call as a method returning an
 * RxJava Observable. The private constructor first initialises ConfigUtils, then reads the base
 * url from it and installs an OkHttp interceptor that adds device and login headers to each
 * request. getInstance creates this client once, lazily and under a lock. Each public method
 * forwards to ApiService, some after reshaping an argument, and none of them subscribes, so
 * nothing is sent until the caller subscribes and chooses its threads. The base url is fixed when
 * the client is first built, while the headers are read again on every request.
 */
package com.reading.common.https;

import android.text.TextUtils;

import com.common.theone.utils.ConfigUtils;
import com.reading.common.bean.BookDetailBean;
import com.reading.common.bean.BookShelfBean;
import com.reading.common.bean.ChannelDetailBean;
import com.reading.common.entity.BookDetail;
import com.reading.common.entity.BookSectionItem;
import com.reading.common.entity.BookStoresSecondBean;
import com.reading.common.entity.ClassifySecondBean;
import com.reading.common.entity.HttpResult;
import com.reading.common.entity.LatestChapter;
import com.reading.common.entity.ResultBean;
import com.reading.common.entity.bean.PageBookInfoListBean;
import com.reading.common.entity.bean.ReadListBean;
import com.reading.common.entity.bean.StartAppBean;
import com.reading.common.util.PreferencesUtils;
import com.reading.common.util.SystemUtil;
import com.velletra.qbnoveldq.App;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;

/**
 * 所有网络请求的入口, 返回的 Observable 由调用方指定线程
 */
public class HttpDataManager {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static HttpDataManager instance;
    /**
     * Final and set once in the constructor; every method shares it.
     */
    private final ApiService api;

    /**
     * Synchronized so that two threads calling it at the same moment for the first time cannot
     * build two clients. Later calls only return the field.
     */
    public static synchronized HttpDataManager getInstance() {
        if (instance == null) {
            instance = new HttpDataManager();
        }
        return instance;
    }

    private HttpDataManager() {
        // 服务器地址来自 ConfigUtils, 它需要 context
        ConfigUtils.init(App.context());
        // One OkHttpClient with a single application interceptor, so every call made through api
        // passes through it.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    // Runs for every request. It copies the request through newBuilder because
                    // OkHttp Request objects cannot be changed in place. udid is set even when no
                    // user is logged in.
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // 登录用户和设备号放在请求头里, 服务端按用户保存书架和阅读记录
                        Request.Builder builder = chain.request().newBuilder()
                                .header("udid", SystemUtil.getIMEI(App.context()));
                        // Read on every request, not once at startup, so a login or logout takes
                        // effect on the next call without rebuilding the client.
                        String uid = PreferencesUtils.getUserId();
                        String token = PreferencesUtils.getAccessToken();
                        // Both values must be non-empty; if only one is present, neither header is
                        // sent. TextUtils.isEmpty also treats null as empty.
                        if (!TextUtils.isEmpty(uid) && !TextUtils.isEmpty(token)) {
                            // header replaces any value already set under the same name instead of
                            // adding a second one.
                            builder.header("uid", uid).header("token", token);
                        }
                        // Sends the rebuilt request on down the chain and returns the server's
                        // response unchanged.
                        return chain.proceed(builder.build());
                    }
                })
                .build();
        // Retrofit rejects a base url whose path does not end in a slash and throws
        // IllegalArgumentException here. Gson then maps replies onto bean fields by name, and the
        // RxJava adapter lets ApiService methods return Observable.
        api = new Retrofit.Builder()
                .baseUrl(ConfigUtils.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Returns the Observable from api untouched; subscribing, threading and error handling are
     * left to the caller.
     */
    public Observable<ResultBean<StartAppBean>> startApp(boolean newUser) {
        return api.startApp(newUser);
    }

    public Observable<UserInfoBean> userLogin(String nickName, String openId, String iconUrl, String gender, String productId,
                                              String appKey, String channel, String appVersion, String phoneType, String imei) {
        return api.userLogin(nickName, openId, iconUrl, gender, productId, appKey, channel, appVersion, phoneType, imei);
    }

    public Observable<HotSearchBean> hotSearch() {
        return api.hotSearch();
    }

    /**
     * 书籍搜索: 分类、类型、关键字、连载状态、频道筛选, null 为不限
     */
    public Observable<ChannelDetailBean> getSearchBook(String categoryId, String bookTypeId, String keyword, int page, int pageSize,
                                                       String bookStatus, String channel, String sort) {
        return api.getSearchBook(categoryId, bookTypeId, keyword, page, pageSize, bookStatus, channel, sort);
    }

    /** 二级分类 */
    public Observable<ClassifySecondBean> getLevelTwo(String pId) {
        return api.getLevelTwo(pId);
    }

    /** 书城频道页 */
    public Observable<BookStoresSecondBean> getRecommendTypeTwo(String pId, int position) {
        return api.getRecommendTypeTwo(pId, position);
    }

    /** 书城版块的书单, 分页 */
    public Observable<ResultBean<ReadListBean>> getBookShopList(String definedId, int resourceId, int page, int pageSize) {
        return api.getBookShopList(definedId, resourceId, page, pageSize);
    }

    /**
     * bookId is a long, and num is the number of recommendations requested.
     */
    public Observable<ResultBean<List<PageBookInfoListBean>>> getRecommendBookInDetail(long bookId, int num) {
        return api.getRecommendBookInDetail(bookId, num);
    }

    /** 详情页的书籍详情 */
    public Observable<ResultBean<BookDetail>> getBookDetail(String bookId) {
        // Wrapped in ResultBean, unlike getBookInfo, so success is read from its code.
        return api.getBookDetail(bookId);
    }

    /** 阅读页的书籍详情 */
    public Observable<BookDetailBean> getBookInfo(String bookId) {
        // Returns BookDetailBean directly, so the caller reads code and data from that bean
        // itself.
        return api.getBookInfo(bookId);
    }

    /** 目录, isUnlock 为 true 的章节未解锁 */
    public Observable<ResultBean<List<BookSectionItem>>> getChapterList(String bookId) {
        return api.getChapterList(bookId);
    }

    /** 章节正文, 未解锁的章节 code 不为 "0" */
    public Observable<ResultBean<String>> getChapterContent(String bookId, String sectionId) {
        return api.getChapterContent(bookId, sectionId);
    }

    public Observable<HttpResult<List<LatestChapter>>> getBookNewChapter(List<String> bookIds, String appVersion, String phoneType,
                                                                         String channel, String appKey, String productId, String imei) {
        // The ids are joined with commas, so ["12", "34"] becomes "12,34" and an empty list
        // becomes an empty string. A null list throws NullPointerException.
        return api.getBookNewChapter(TextUtils.join(",", bookIds));
    }

    /** data 为书籍文包的下载地址 */
    public Observable<ResultBean> dealBookZip(String bookId) {
        return api.dealBookZip(bookId);
    }

    public Observable<BookShelfBean> getBookShelfInfo(String appId, String appVersion, String phoneType, String channel,
                                                      String appKey, String productId, String imei) {
        return api.getBookShelfInfo(appId, appVersion, phoneType, channel, appKey, productId, imei);
    }

    public Observable<ResultBean> addBookShelf(String bookId) {
        return api.addBookShelf(bookId);
    }

    public Observable<ResultBean> delBookShelf(String bookIds, String appVersion, String phoneType, String channel,
                                               String appKey, String productId, String imei) {
        return api.delBookShelf(bookIds);
    }

    /** 从 sectionId 起解锁 num 章, data 为解锁的章数 */
    public Observable<ResultBean<Integer>> insertUnlockChapter(String bookId, String sectionId, String volumeId, int num) {
        return api.insertUnlockChapter(bookId, sectionId, volumeId, num);
    }

    public Observable<PageBookReadLogBean> pageBookReadHistory(int pageNum, int pageSize, int type) {
        return api.pageBookReadHistory(pageNum, pageSize, type);
    }

    /**
     * 删除阅读记录: type "1" 清空, 否则删除 bookIds 中的书
     */
    public Observable<ResultBean> removeBookReadLog(String type, String bookIds, String source) {
        return api.removeBookReadLog(type, bookIds);
    }

    /** 上传阅读进度, json 为 SyncBook 列表 */
    public Observable<ResultBean> dealUserLog(String json) {
        return api.dealUserLog(json);
    }

    /** 上报阅读时长(秒), data 为累计时长 */
    public Observable<ResultBean<Integer>> dealUserReadTime(int seconds) {
        return api.dealUserReadTime(seconds);
    }
}
