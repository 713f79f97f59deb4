/*
 * Declares Retrofit GET endpoints for fetching share content and for reporting share callbacks
 * that return a ShareReward. Each endpoint returns an RxJava Flowable wrapping an HttpResult. Each
 * path is a compile-time constant built from one of two base hosts, as annotation values require.
 */
package com.eltalix.yanxishe.modules.share.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.share.entity.BaseShare;
import com.eltalix.yanxishe.modules.share.entity.ShareContentBean;
import com.eltalix.yanxishe.modules.share.entity.ShareContentConversionNetData;
import com.eltalix.yanxishe.modules.share.entity.ShareReward;

import io.reactivex.Flowable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ShareInfoApi {
    /**
     * Host for the course share-info and share-callback endpoints.
     */
    String URL_SERVER = "https://course.example";
    /**
     * Host for the sslive, discuss and topic share endpoints.
     */
    String URL_SS_SERVER = "https://sslive.example";
    @GET(URL_SS_SERVER+"/sslive/share")
    Flowable<HttpResult<ShareContentBean>> getSsliveShare(@Query("sslive_id")String sslive_id,@Query("share_source")int shareSource);

    /**
     * @param course_id 当前课程课程id
     * @param video_id 系列课视频id
     * @param unionid 用户唯一标示unionID
     * @param other_share_params 自定义字段
     */
    @GET(URL_SERVER+"/get_course_share_info")
    Flowable<HttpResult<ShareContentBean>> getCourseShareInfo(@Query("course_id") String course_id, @Query("video_id") String video_id, @Query("unionid") String unionid, @Query("other_share_params") String other_share_params);

    /**
     * @param course_id 当前课程课程id
     * @param video_id 系列课视频id
     * @param unionid 用户唯一标示unionID
     * @param other_share_params 自定义字段
     */
    @GET(URL_SERVER+"/get_course_share_info")
    Flowable<HttpResult<ShareContentBean>> getCourseShareInfoWithShorts(@Query("course_id") String course_id,
                                                                            @Query("video_id") String video_id,
                                                                            @Query("sku_mode") String sku_mode,
                                                                            @Query("company_id") int company_id,
                                                                            @Query("unionid") String unionid,
                                                                            @Query("is_shorts") int is_shorts,
                                                                            @Query("other_share_params") String other_share_params);

    /**
     * 带时间戳参数的分享信息接口
     */
    @GET(URL_SERVER+"/get_course_share_info")
    Flowable<HttpResult<ShareContentConversionNetData>> getCourseShareInfoWithTimestamp(@Query("course_id") String course_id,
                                                                                         @Query("video_id") String video_id,
                                                                                         @Query("sku_mode") String sku_mode,
                                                                                         @Query("company_id") int company_id,
                                                                                         @Query("current_timestamp") long current_timestamp,
                                                                                         @Query("unionid") String unionId,
                                                                                         @Query("other_share_params") String other_share_params);

    /**
     * @param object_id 所属对象id
     * @param share_source 来源
     */
    @GET(URL_SS_SERVER+"/discuss/share")
    Flowable<HttpResult<ShareContentBean>> getDiscussShare(@Query("object_id") String object_id,@Query("share_source")int share_source);

    /**
     * @param topic_id 话题id
     * @param share_source 来源
     */
    @GET(URL_SS_SERVER+"/topic/share")
    Flowable<HttpResult<BaseShare>> getShareInfo(@Query("topic_id") String topic_id, @Query("share_source") int share_source);

    /**
     * SOURCE retention means this annotation is discarded at compile time and cannot be seen at
     * runtime. It declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ShareSource {
    }

    /**
     * 分享回调接口
     */
    @GET(URL_SERVER + "/course/share/callback")
    Flowable<HttpResult<ShareReward>> getShareCallback(@Query("share_id") String share_id, @Query("course_id") String course_id, @Query("video_id") String video_id, @Query("channel") String channel, @Query("share_obj_type") String share_obj_type);

    /**
     * Calls the same callback endpoint as getShareCallback, but sends only share_id, course_id and
     * channel.
     */
    @GET(URL_SERVER + "/course/share/callback")
    Flowable<HttpResult<ShareReward>> getShareCallbackSimple(@Query("share_id") String share_id, @Query("course_id") String course_id, @Query("channel") String channel);
}
