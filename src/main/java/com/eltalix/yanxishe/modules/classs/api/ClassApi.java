package com.eltalix.yanxishe.modules.classs.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.classs.entity.net.ClassListNet;
import com.eltalix.yanxishe.modules.classs.entity.net.ClassNoticeNet;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassComment;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassDeleteComment;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassDeleteNotice;
import com.eltalix.yanxishe.modules.classs.entity.post.ClassNoticeBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The class pages' requests: the old factory's /community/* requests on the member host.
 */
public interface ClassApi {
    /**
     * Prefixed to every path, so each annotation holds an absolute URL, which Retrofit uses in
     * place of the base URL its builder was given.
     */
    String BASE_URL = "https://member.academy.example";

    @GET(BASE_URL + "/community/class_list")
    Flowable<HttpResult<ClassListNet>> getClassList(@Query("community_id") String communityId, @Query("phone") String phone,
                                                    @Query("sku_mode") String skuMode);

    /**
     * page_no is sent as text; ClassNoticeNet.hasMoreData treats an empty notice_list as the last
     * page, so paging stops at the first empty reply.
     */
    @GET(BASE_URL + "/community/get_notice_list")
    Flowable<HttpResult<ClassNoticeNet>> loadNotices(@Query("community_id") String communityId, @Query("class_id") String classId,
                                                     @Query("page_no") String pageNo, @Query("sku_mode") String skuMode);

    /**
     * The write calls answer with EmptNetData, so a caller gets nothing back beyond the HttpResult
     * wrapper.
     */
    @POST(BASE_URL + "/community/push_comment")
    Flowable<HttpResult<EmptNetData>> sendComment(@Body ClassComment comment);

    @POST(BASE_URL + "/community/del_comment")
    Flowable<HttpResult<EmptNetData>> deleteComment(@Body ClassDeleteComment comment);

    @POST(BASE_URL + "/community/push_notice")
    Flowable<HttpResult<EmptNetData>> sendNotice(@Body ClassNoticeBean notice);

    @POST(BASE_URL + "/community/del_notice")
    Flowable<HttpResult<EmptNetData>> deleteNotice(@Body ClassDeleteNotice notice);
}
