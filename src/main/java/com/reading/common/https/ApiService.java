/*
 * Declares the server endpoints as a Retrofit interface; Retrofit builds the implementation at
 * runtime. Each method becomes an HTTP request against the base url, and each reply is turned into
 * the declared type by the Gson converter and delivered as an RxJava Observable. GET methods send
 * their arguments as query parameters, while POST methods marked FormUrlEncoded send them as form
 * fields, which Retrofit requires whenever Field is used. Each Observable is cold: nothing is sent
 * until something subscribes, and every new subscription sends the request again.
 */
package com.reading.common.https;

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

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * 服务端接口
 */
public interface ApiService {

    /**
     * A boolean query is sent as the text true or false.
     */
    @GET("app/start")
    Observable<ResultBean<StartAppBean>> startApp(@Query("newUser") boolean newUser);

    /**
     * Sends the profile and device details as form fields. Retrofit leaves null arguments out of
     * the body.
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<UserInfoBean> userLogin(@Field("nickName") String nickName, @Field("openId") String openId,
                                       @Field("iconUrl") String iconUrl, @Field("gender") String gender,
                                       @Field("productId") String productId, @Field("appKey") String appKey,
                                       @Field("channel") String channel, @Field("appVersion") String appVersion,
                                       @Field("phoneType") String phoneType, @Field("imei") String imei);

    @GET("book/hotSearch")
    Observable<HotSearchBean> hotSearch();

    /**
     * Any String filter may be null; Retrofit then drops that query parameter, so the server
     * applies no filter for it. page and pageSize are always sent.
     */
    @GET("book/search")
    Observable<ChannelDetailBean> getSearchBook(@Query("categoryId") String categoryId, @Query("bookTypeId") String bookTypeId,
                                                @Query("keyword") String keyword, @Query("page") int page,
                                                @Query("pageSize") int pageSize, @Query("bookStatus") String bookStatus,
                                                @Query("channel") String channel, @Query("sort") String sort);

    @GET("category/second")
    Observable<ClassifySecondBean> getLevelTwo(@Query("pId") String pId);

    /**
     * pId picks the channel, and position is sent as an int query.
     */
    @GET("store/page")
    Observable<BookStoresSecondBean> getRecommendTypeTwo(@Query("pId") String pId, @Query("position") int position);

    /**
     * definedId and resourceId come from a BookStoresSecondListBean section; page and pageSize
     * select the slice.
     */
    @GET("store/bookList")
    Observable<ResultBean<ReadListBean>> getBookShopList(@Query("definedId") String definedId, @Query("resourceId") int resourceId,
                                                         @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * bookId is a long here, unlike the String id most other calls take, and num sets how many
     * books are asked for.
     */
    @GET("book/recommend")
    Observable<ResultBean<List<PageBookInfoListBean>>> getRecommendBookInDetail(@Query("bookId") long bookId, @Query("num") int num);

    @GET("book/detail")
    Observable<ResultBean<BookDetail>> getBookDetail(@Query("bookId") String bookId);

    @GET("book/info")
    Observable<BookDetailBean> getBookInfo(@Query("bookId") String bookId);

    @GET("book/chapters")
    Observable<ResultBean<List<BookSectionItem>>> getChapterList(@Query("bookId") String bookId);

    /**
     * The chapter body comes back as a plain String in data.
     */
    @GET("book/chapter")
    Observable<ResultBean<String>> getChapterContent(@Query("bookId") String bookId, @Query("sectionId") String sectionId);

    /**
     * bookIds is one comma-separated string, so several books are checked in a single request.
     */
    @GET("book/latestChapter")
    Observable<HttpResult<List<LatestChapter>>> getBookNewChapter(@Query("bookIds") String bookIds);

    /**
     * Raw ResultBean, so Gson decodes data into whatever JSON type arrives; for example, a text
     * value becomes a String.
     */
    @GET("book/zip")
    Observable<ResultBean> dealBookZip(@Query("bookId") String bookId);

    /**
     * App and device details go as query parameters; the login headers come from the
     * HttpDataManager interceptor.
     */
    @GET("shelf/list")
    Observable<BookShelfBean> getBookShelfInfo(@Query("appId") String appId, @Query("appVersion") String appVersion,
                                               @Query("phoneType") String phoneType, @Query("channel") String channel,
                                               @Query("appKey") String appKey, @Query("productId") String productId,
                                               @Query("imei") String imei);

    @FormUrlEncoded
    @POST("shelf/add")
    Observable<ResultBean> addBookShelf(@Field("bookId") String bookId);

    /**
     * Several ids share the one bookIds field.
     */
    @FormUrlEncoded
    @POST("shelf/delete")
    Observable<ResultBean> delBookShelf(@Field("bookIds") String bookIds);

    /**
     * bookId, sectionId and volumeId name the starting chapter, num is the count to unlock, and
     * data comes back as an Integer.
     */
    @FormUrlEncoded
    @POST("chapter/unlock")
    Observable<ResultBean<Integer>> insertUnlockChapter(@Field("bookId") String bookId, @Field("sectionId") String sectionId,
                                                       @Field("volumeId") String volumeId, @Field("num") int num);

    /**
     * Paged by pageNum and pageSize; type is passed through as an int.
     */
    @GET("read/history")
    Observable<PageBookReadLogBean> pageBookReadHistory(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize,
                                                       @Query("type") int type);

    @FormUrlEncoded
    @POST("read/remove")
    Observable<ResultBean> removeBookReadLog(@Field("type") String type, @Field("bookIds") String bookIds);

    /**
     * The whole payload is one pre-serialized string in the data field, so the caller must turn
     * its objects into JSON first.
     */
    @FormUrlEncoded
    @POST("read/sync")
    Observable<ResultBean> dealUserLog(@Field("data") String json);

    /**
     * seconds goes as an int form field, and data comes back as an Integer.
     */
    @FormUrlEncoded
    @POST("read/time")
    Observable<ResultBean<Integer>> dealUserReadTime(@Field("seconds") int seconds);
}
