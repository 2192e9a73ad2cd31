/*
 * Builds an OkHttp client and a Retrofit instance, creates the APIService proxy from them, and
 * wraps each endpoint in a method that subscribes a ProgressSubscriber to its Observable. Every
 * request method follows the same path: call the matching APIService method, then hand the
 * Observable to toSubscribe, which runs the call on the IO scheduler and delivers results on the
 * Android main thread. The Retrofit and APIService live in static fields that each constructor
 * call overwrites, so any instance uses the service from the most recent construction.
 */
package com.mimeno.video.network;

import android.content.Context;

import com.mimeno.video.model.requestmodel.AddCommentModel;
import com.mimeno.video.model.requestmodel.CommentModel;
import com.mimeno.video.model.requestmodel.ComplainModel;
import com.mimeno.video.model.requestmodel.FollowsModel;
import com.mimeno.video.model.requestmodel.HeaderImageModel;
import com.mimeno.video.model.requestmodel.LoginModel;
import com.mimeno.video.model.requestmodel.ReLooksModel;
import com.mimeno.video.model.requestmodel.ReleaseModel;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RetrofitUtils {

    //设置连接超时时间
    public static final int DEFAULT_TIMEOUT = 5;

    private static Retrofit mRetrofit;
    private static APIService mApiService;
    /**
     * Set by getInstance and cleared by removeRetrofit; no code in this class reads it.
     */
    private static RetrofitUtils mInstance;

    /**
     * Constructs a fresh RetrofitUtils on every call instead of reusing mInstance, so each call
     * rebuilds the cookie handler, client and service.
     */
    public static RetrofitUtils getInstance(Context context) {
        mInstance = new RetrofitUtils(context);
        return mInstance;
    }

    /**
     * Clears only mInstance; the static mRetrofit and mApiService keep the last built service
     * until the next construction.
     */
    public static void removeRetrofit() {
        mInstance = null;
    }

    public RetrofitUtils(Context context) {
        // Cookies go through a CookieManager backed by PersistentCookieStore with ACCEPT_ALL, and
        // JavaNetCookieJar adapts it to OkHttp, so cookies received on one request are sent on
        // later ones to matching hosts.
        CookieManager cookieHandler = new CookieManager(new PersistentCookieStore(context), CookiePolicy.ACCEPT_ALL);

        HttpLoggingInterceptor mLog = new HttpLoggingInterceptor();//日志拦截器

        // BASIC logs the request line and the response status, size and time, without headers or
        // bodies.
        mLog.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // Application interceptors run in the order added, so the logger is entered before the
        // header interceptor from HttpCommonUtils.
        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .cookieJar(new JavaNetCookieJar(cookieHandler))
                .addInterceptor(mLog)
                .addInterceptor(HttpCommonUtils.getInstance().addOkHttpHeaderInterceptor())
                .retryOnConnectionFailure(false)//连接失败时不重连
                .build();

        // The base URL is read from the context once, here, so a different APIUtils.getBaseUrl
        // result takes effect only after a new construction. Retrofit consults converter factories
        // in the order added, so ResponseConvertFactory gets first chance at each type and Gson
        // handles what it declines; RxJavaCallAdapterFactory lets APIService methods return
        // Observable.
        mRetrofit = new Retrofit.Builder()
                .client(mOkHttpClient)//添加OkHttpClient
                .baseUrl(APIUtils.getBaseUrl(context))
                .addConverterFactory(ResponseConvertFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();

        // create returns a proxy whose methods build requests from APIService's annotations; it is
        // stored statically and read by every request method below.
        mApiService = mRetrofit.create(APIService.class);
    }

    /**
     * Each request method uses a raw Observable and a raw ProgressSubscriber, so the subscriber's
     * type argument is not checked against the service's response type at compile time.
     */
    public void setAutoLogin(ProgressSubscriber subscriber) {
        // Like every call here, it carries the cookies and headers that the client adds.
        Observable observable = mApiService.getAutoLogin();
        toSubscribe(observable, subscriber);
    }

    public void getVideoList(String offset, String mediaType, String mediaSubtype, ProgressSubscriber subscriber) {
        Observable observable = mApiService.videoList(offset, mediaType, mediaSubtype);
        toSubscribe(observable, subscriber);
    }

    public void getHomeInit(ProgressSubscriber subscriber) {
        Observable observable = mApiService.homeinit();
        toSubscribe(observable, subscriber);
    }

    public void getBanner(ProgressSubscriber subscriber) {
        Observable observable = mApiService.getHomeBanner();
        toSubscribe(observable, subscriber);
    }

    public void getVideoDouyinList(String page, String pageSize, ProgressSubscriber subscriber) {
        Observable observable = mApiService.videoDouYinList(page, pageSize);
        toSubscribe(observable, subscriber);
    }

    public void getHomeSelected(ProgressSubscriber subscriber) {
        Observable observable = mApiService.homeSelected();
        toSubscribe(observable, subscriber);
    }

    public void getMediaCheck(String mediaId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getMediaCheck(mediaId);
        toSubscribe(observable, subscriber);
    }

    public void getCommentCheck(String commentId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getCommentCheck(commentId);
        toSubscribe(observable, subscriber);
    }

    public void getMediaCommentCheck(String mediaId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getMediaCommentCheck(mediaId);
        toSubscribe(observable, subscriber);
    }

    public void getMediaBookMark(String mediaId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getbookMark(mediaId);
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends the CommentModel through APIService.setComment and reports its response to the
     * subscriber.
     */
    public void getMediaComment(CommentModel model, ProgressSubscriber subscriber) {
        Observable observable = mApiService.setComment(model);
        toSubscribe(observable, subscriber);
    }

    public void getCommentList(String mediaId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getCommentList(mediaId);
        toSubscribe(observable, subscriber);
    }

    public void getSearchKeyTag(ProgressSubscriber subscriber) {
        Observable observable = mApiService.getSearchKey();
        toSubscribe(observable, subscriber);
    }

    /**
     * Passes mediaTagId and keyword, in that order, to setSearchList.
     */
    public void getSearchList(String mediaTagId, String keyword, ProgressSubscriber subscriber) {
        Observable observable = mApiService.setSearchList(mediaTagId, keyword);
        toSubscribe(observable, subscriber);
    }

    public void getHomeListType(String typeId, String page, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getHomeListType(typeId, page);
        toSubscribe(observable, subscriber);
    }

    public void getBookmarks(String offset, String userId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.bookmarks(offset, userId);
        toSubscribe(observable, subscriber);
    }

    public void getLooks(String page, ProgressSubscriber subscriber) {
        Observable observable = mApiService.looks(page);
        toSubscribe(observable, subscriber);
    }

    public void getFollowusers(String userId, String type, String offset, ProgressSubscriber subscriber) {
        Observable observable = mApiService.followusers(userId, type, offset);
        toSubscribe(observable, subscriber);
    }

    public void getCollectBook(String page, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getCollectBook(page);
        toSubscribe(observable, subscriber);
    }

    /**
     * addBookmarks, deleteBookmarks and addLooks all take a ReLooksModel; only the APIService
     * method they call differs.
     */
    public void addBookmarks(ReLooksModel model, ProgressSubscriber subscriber) {
        Observable observable = mApiService.addBookmarks(model);
        toSubscribe(observable, subscriber);
    }

    public void addFollows(FollowsModel model, ProgressSubscriber subscriber) {
        Observable observable = mApiService.addFollows(model);
        toSubscribe(observable, subscriber);
    }

    public void deleteBookmarks(ReLooksModel model, ProgressSubscriber subscriber) {
        Observable observable = mApiService.deleteBookmarks(model);
        toSubscribe(observable, subscriber);
    }

    public void addLooks(ReLooksModel model, ProgressSubscriber subscriber) {
        Observable observable = mApiService.addLooks(model);
        toSubscribe(observable, subscriber);
    }

    public void getHomeListMovieTop(String typeId, String num, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getHomeListTopMovie(typeId, num);
        toSubscribe(observable, subscriber);
    }

    public void getRelation(String mediaId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.relation(mediaId);
        toSubscribe(observable, subscriber);
    }

    public void sendCode(String phone, ProgressSubscriber subscriber) {
        Observable observable = mApiService.sendCode(phone);
        toSubscribe(observable, subscriber);
    }

    /**
     * Sends the LoginModel to loginPhone; any cookie the response sets is kept by the cookie jar
     * built in the constructor.
     */
    public void setLoginPhone(LoginModel loginModel, ProgressSubscriber subscriber) {
        Observable observable = mApiService.loginPhone(loginModel);
        toSubscribe(observable, subscriber);
    }

    public void logout(ProgressSubscriber subscriber) {
        Observable observable = mApiService.logout();
        toSubscribe(observable, subscriber);
    }

    public void NickName(String nickName, ProgressSubscriber subscriber) {
        Observable observable = mApiService.nickName(nickName);
        toSubscribe(observable, subscriber);
    }

    public void getVersion(ProgressSubscriber subscriber) {
        Observable observable = mApiService.getVersion();
        toSubscribe(observable, subscriber);
    }

    public void tabinit(ProgressSubscriber subscriber) {
        Observable observable = mApiService.tabinit();
        toSubscribe(observable, subscriber);
    }

    public void complain(ComplainModel complainModel, ProgressSubscriber subscriber) {
        Observable observable = mApiService.complain(complainModel);
        toSubscribe(observable, subscriber);
    }

    public void getRelevant(String mediaId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getRelevant(mediaId);
        toSubscribe(observable, subscriber);
    }

    /**
     * The int offset is turned into a string by concatenation, e.g. 20 becomes "20", before
     * reaching getGeneralType.
     */
    public void getGeneralTypeDiscussList(String kind, int offset, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getGeneralType(kind, offset + "");
        toSubscribe(observable, subscriber);
    }

    public void addDiscuss(ReleaseModel releaseModel, ProgressSubscriber subscriber) {
        Observable observable = mApiService.addTopicDiscussRelease(releaseModel);
        toSubscribe(observable, subscriber);
    }

    public void getUserRelation(String userId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getUserRela(userId);
        toSubscribe(observable, subscriber);
    }

    /**
     * This overload takes no arguments and calls getTopic; the four-argument getTopicList below
     * calls the service's getTopicList instead.
     */
    public void getTopicList(ProgressSubscriber subscriber) {
        Observable observable = mApiService.getTopic();
        toSubscribe(observable, subscriber);
    }

    public void getLikeSearch(String keyword, ProgressSubscriber subscriber) {
        Observable observable = mApiService.likeSearch(keyword);
        toSubscribe(observable, subscriber);
    }

    /**
     * Both ints are converted to strings the same way, e.g. galleryId 7 and pageSize 10 are sent
     * as "7" and "10".
     */
    public void getDiscussComment(int galleryId, int pageSize, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getDiscussComment(galleryId + "", pageSize + "");
        toSubscribe(observable, subscriber);
    }

    public void addDiscussComment(AddCommentModel addCommentModel, ProgressSubscriber subscriber) {
        Observable observable = mApiService.addDiscussComment(addCommentModel);
        toSubscribe(observable, subscriber);
    }

    /**
     * The map is handed to addTopicLikeNum as is, with whatever keys and values the caller put in.
     */
    public void addTopicLikeNum(HashMap<String, String> params, ProgressSubscriber subscriber) {
        Observable observable = mApiService.addTopicLikeNum(params);
        toSubscribe(observable, subscriber);
    }

    public void getMyDiscussList(ProgressSubscriber subscriber) {
        Observable observable = mApiService.getDiscussList();
        toSubscribe(observable, subscriber);
    }

    public void putHeaderImage(HeaderImageModel model, ProgressSubscriber subscriber) {
        Observable observable = mApiService.putHeaderImage(model);
        toSubscribe(observable, subscriber);
    }

    public void getPrivateGallery(String userId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getPrivateGallery(userId);
        toSubscribe(observable, subscriber);
    }

    /**
     * Passes topic, type and offset, in that order, to APIService.getTopicList.
     */
    public void getTopicList(String topic, String type, String offset, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getTopicList(topic, type, offset);
        toSubscribe(observable, subscriber);
    }

    public void getGalleryRelation(String galleryId, ProgressSubscriber subscriber) {
        Observable observable = mApiService.getGalleryRelation(galleryId);
        toSubscribe(observable, subscriber);
    }

    /**
     * Forwards the caller's url string to homeBanner unchanged.
     */
    public void getHomeBannerData(String url, ProgressSubscriber subscriber) {
        Observable observable = mApiService.homeBanner(url);
        toSubscribe(observable, subscriber);
    }

    /**
     * subscribeOn(io) runs the HTTP call on an IO thread and observeOn(mainThread) delivers
     * onNext, onCompleted and onError on the Android main thread, where the ProgressSubscriber
     * shows Toasts and hands results on. unsubscribeOn(io) moves unsubscribe work, such as
     * cancelling the in-flight call, off the thread that unsubscribes. subscribe calls the
     * subscriber's onStart synchronously on the calling thread before the request starts, so the
     * dialog's show message is posted from there.
     */
    private <T> void toSubscribe(Observable<T> o, Subscriber s) {
        o.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }
}
