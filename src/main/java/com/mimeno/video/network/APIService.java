/*
 * Retrofit interface that declares the server endpoints. Every method returns an RxJava Observable
 * of the raw response text as a String, and callers parse that text with Gson themselves. Paths
 * are relative, so they resolve against the base URL of the Retrofit instance that builds this
 * interface. Numeric values such as ids, pages and offsets are all passed as Strings. GET calls
 * send parameters as query strings, while POST calls send either query parameters or a model
 * object as the request body.
 */
package com.mimeno.video.network;

import com.mimeno.video.model.requestmodel.AddCommentModel;
import com.mimeno.video.model.requestmodel.CommentModel;
import com.mimeno.video.model.requestmodel.ComplainModel;
import com.mimeno.video.model.requestmodel.FollowsModel;
import com.mimeno.video.model.requestmodel.HeaderImageModel;
import com.mimeno.video.model.requestmodel.LoginModel;
import com.mimeno.video.model.requestmodel.ReLooksModel;
import com.mimeno.video.model.requestmodel.ReleaseModel;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 接口定义：每个方法返回服务器的原始JSON字符串
 */
public interface APIService {

    /**
     * Guest login, which takes no parameters.
     */
    @GET("user/guest")
    Observable<String> getAutoLogin();

    /**
     * Pages by offset, not page number. Retrofit leaves out any query parameter whose value is
     * null, so a null subtype is simply not sent.
     */
    @GET("media/list")
    Observable<String> videoList(@Query("offset") String offset, @Query("media_type") String mediaType, @Query("media_subtype") String mediaSubtype);

    @GET("home/init")
    Observable<String> homeinit();

    @GET("home/banner")
    Observable<String> getHomeBanner();

    /**
     * Pages by page number plus page size, unlike videoList, which uses an offset.
     */
    @GET("media/douyin")
    Observable<String> videoDouYinList(@Query("page") String page, @Query("page_size") String pageSize);

    @GET("home/selected")
    Observable<String> homeSelected();

    /**
     * This like call and the three POSTs after it send their id as a query parameter and have no
     * body.
     */
    @POST("media/like")
    Observable<String> getMediaCheck(@Query("media_id") String mediaId);

    @POST("media/comment/like")
    Observable<String> getCommentCheck(@Query("comment_id") String commentId);

    @POST("media/comment/check")
    Observable<String> getMediaCommentCheck(@Query("media_id") String mediaId);

    @POST("media/bookmark")
    Observable<String> getbookMark(@Query("media_id") String mediaId);

    /**
     * The comment text travels in the CommentModel body, not in the query.
     */
    @POST("media/comment")
    Observable<String> setComment(@Body CommentModel model);

    @GET("media/comments")
    Observable<String> getCommentList(@Query("media_id") String mediaId);

    @GET("search/keys")
    Observable<String> getSearchKey();

    /**
     * Both tag_id and keyword are sent on every call, and a null one is dropped from the query.
     */
    @GET("search")
    Observable<String> setSearchList(@Query("tag_id") String tagId, @Query("keyword") String keyword);

    @GET("home/list")
    Observable<String> getHomeListType(@Query("media_type") String mediaType, @Query("page") String page);

    @GET("bookmarks")
    Observable<String> bookmarks(@Query("offset") String offset, @Query("user_id") String userId);

    @GET("looks")
    Observable<String> looks(@Query("page") String page);

    /**
     * The type value selects which follow relation is listed, and offset pages through it.
     */
    @GET("users/follow")
    Observable<String> followusers(@Query("user_id") String userId, @Query("type") String type, @Query("offset") String offset);

    @GET("bookmarks/collect")
    Observable<String> getCollectBook(@Query("page") String page);

    /**
     * The same ReLooksModel body type is posted here, to bookmarks/delete and to looks/add; only
     * the path differs.
     */
    @POST("bookmarks/add")
    Observable<String> addBookmarks(@Body ReLooksModel model);

    @POST("follows/add")
    Observable<String> addFollows(@Body FollowsModel model);

    @POST("bookmarks/delete")
    Observable<String> deleteBookmarks(@Body ReLooksModel model);

    @POST("looks/add")
    Observable<String> addLooks(@Body ReLooksModel model);

    @GET("home/top")
    Observable<String> getHomeListTopMovie(@Query("media_type") String mediaType, @Query("num") String num);

    @GET("media/relation")
    Observable<String> relation(@Query("media_id") String mediaId);

    /**
     * Requests a verification code for the mobile number, which loginPhone then sends together
     * with that code.
     */
    @POST("user/code")
    Observable<String> sendCode(@Query("mobile") String mobile);

    @POST("user/login")
    Observable<String> loginPhone(@Body LoginModel model);

    /**
     * Takes no parameters, so any user identity must come from headers or cookies the client adds.
     */
    @POST("user/logout")
    Observable<String> logout();

    @POST("user/nickname")
    Observable<String> nickName(@Query("nickname") String nickname);

    @GET("version")
    Observable<String> getVersion();

    @GET("tab/init")
    Observable<String> tabinit();

    @POST("complain")
    Observable<String> complain(@Body ComplainModel model);

    @GET("media/relevant")
    Observable<String> getRelevant(@Query("media_id") String mediaId);

    /**
     * The kind value picks the gallery list, and offset pages through it.
     */
    @GET("gallery/list")
    Observable<String> getGeneralType(@Query("kind") String kind, @Query("offset") String offset);

    /**
     * Publishes a gallery post built from a ReleaseModel.
     */
    @POST("gallery/add")
    Observable<String> addTopicDiscussRelease(@Body ReleaseModel model);

    @GET("user/relation")
    Observable<String> getUserRela(@Query("user_id") String userId);

    @GET("topics")
    Observable<String> getTopic();

    @GET("topics/search")
    Observable<String> likeSearch(@Query("keyword") String keyword);

    /**
     * Returns at most page_size comments, with no offset or page parameter.
     */
    @GET("gallery/comments")
    Observable<String> getDiscussComment(@Query("gallery_id") String galleryId, @Query("page_size") String pageSize);

    @POST("gallery/comment")
    Observable<String> addDiscussComment(@Body AddCommentModel model);

    /**
     * Posts a raw map as the body, so the key names come from the caller and are not checked at
     * compile time.
     */
    @POST("like")
    Observable<String> addTopicLikeNum(@Body HashMap<String, String> params);

    @GET("gallery/mine")
    Observable<String> getDiscussList();

    @POST("user/avatar")
    Observable<String> putHeaderImage(@Body HeaderImageModel model);

    @GET("user/page")
    Observable<String> getPrivateGallery(@Query("user_id") String userId);

    /**
     * Filters galleries by topic and type and pages by offset.
     */
    @GET("topic/gallery")
    Observable<String> getTopicList(@Query("topic") String topic, @Query("type") String type, @Query("offset") String offset);

    @GET("gallery/relevant")
    Observable<String> getGalleryRelation(@Query("gallery_id") String galleryId);

    @GET
    Observable<String> homeBanner(@Url String url);
}
