package com.eltalix.yanxishe.modules.pay.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.me.entity.net.SkuListBean;
import com.eltalix.yanxishe.modules.pay.bean.PayCourseDetail;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.modules.pay.bean.PayRecommendBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 加入
 */
public interface JoinPayApiService {

    /**
     * 商品列表
     */
    @GET("https://user.example/user/sku_list")
    Flowable<HttpResult<SkuListBean>> getSkuList();


    /**
     * 购买传习会员
     */
    @GET("https://user.example/cxy18/buy_cxy18_member")
    Flowable<HttpResult<PayMent>> buyCxy18Member(@Query("app_channel")String appChannel);


    /**加入APP会员
     * @param groupId 用户group_id
     * @param no_jump_h5 是否禁止跳转到 H5 页面
     */
    @GET("https://user.example/payment/app_buy_member")
    Flowable<HttpResult<PayMent>> buyAppMember(@Query("app_channel")String appChannel,
                                               @Query("join_type")String joinType,
                                               @Query("group_id")String groupId,
                                               @Query("other_parameter")String other_parameter,
                                               @Query("no_jump_h5")int no_jump_h5);

    /**
     * 课程详情
     * @param courseId 课程id
     */
    @GET("https://course.example/get_course_detail")
    Flowable<HttpResult<PayCourseDetail>> getCourseDetail(@Query("course_id") String courseId);

    /**
     * 课程详情
     * @param courseId 课程id
     */
    @GET("https://course.example/get_course_detail")
    Flowable<HttpResult<PayCourseDetail>> getCourseDetailWithGift(@Query("course_id") String courseId,
                                                                  @Query("gift_id") String gift_id,
                                                                  @Query("group_id") String group_id);
    /**
     * 课程推荐接口
     * @param courseId 课程id
     */
    @GET("https://course.example/course/get_recommend_info")
    Flowable<HttpResult<PayRecommendBean>> getRecommendInfo(@Query("course_id") String courseId);
}
