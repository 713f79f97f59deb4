/*
 * Declares the personal-center network calls as a Retrofit service, each returning an RxJava
 * Flowable of HttpResult that wraps the response entity. Reads use GET with optional query
 * parameters such as page number, pay id or the study-data type. Writes use POST with a request
 * body object such as a video cover, a refund request or profile changes. Every endpoint is an
 * absolute URL spread across three hosts, so Retrofit's base URL is replaced rather than prefixed.
 * Only the study-data call adds a Cache-Control header, allowing a response up to 30 seconds old.
 * Two separate refund submission calls exist, and both return RefundInfoEle.
 */
package com.eltalix.yanxishe.modules.me.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.PersonalStudy;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinLeft;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoEle;
import com.eltalix.yanxishe.modules.customer.entity.RefundInfoModel;
import com.eltalix.yanxishe.modules.me.entity.net.Address;
import com.eltalix.yanxishe.modules.me.entity.net.NotifyItemsNet;
import com.eltalix.yanxishe.modules.me.entity.net.OrderNet;
import com.eltalix.yanxishe.modules.me.entity.net.RefundApplyDetail;
import com.eltalix.yanxishe.modules.me.entity.post.PersonalSet;
import com.eltalix.yanxishe.modules.me.entity.post.RefundPost;
import com.eltalix.yanxishe.modules.me.entity.post.VideoCover;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 个人中心 header
 */

public interface IPersonService {

    /**
     * Parameterless GET whose payload is read as CoinLeft. Unlike getNotifyList or
     * getOaRefundDetail, it sends no query, so nothing in the call itself selects a page or
     * record.
     */
    @GET("https://yanzhi.app.example/yanzhi/will_expire_value")
    Flowable<HttpResult<CoinLeft>> getWillExpireValue();

    /**
     * 更新视频封面
     */
    @POST("https://user.app.example/intro_video/update_intro_video_cover")
    Flowable<HttpResult<EmptNetData>> updateIntroVideoCover(@Body VideoCover cover);

    /**
     * 获取地址列表
     */
    @GET("https://user.app.example/app/user_city_list")
    Flowable<HttpResult<Address>> getUserCityList();

    /**
     * 提交退款申请
     */
    @POST("https://user.app.example/refund/commit_oa_refund")
    Flowable<HttpResult<RefundInfoEle>> commitOaRefund(@Body RefundPost post);

    /**
     * 获取允许退款的订单
     */
    @GET("https://user.app.example/refund/allow_oa_refund_orders")
    Flowable<HttpResult<OrderNet>> getAllowOaRefundOrders();

    /**
     * 提醒通知列表
     */
    @GET("https://course.app.example/practice/get_notify_list")
    Flowable<HttpResult<NotifyItemsNet>> getNotifyList(@Query("page_no") int pageNo);

    /**
     * 获取退款信息
     */
    @GET("https://user.app.example/refund/get_returns_info")
    Flowable<HttpResult<RefundInfoModel>> getReturnsInfo();

    /**
     * 获到用户学习记录数据
     */
    @GET("https://course.app.example/study/user_study_data")
    @Headers("Cache-Control: public, max-age=30")
    Flowable<HttpResult<PersonalStudy>> getUserStudyData(@Query("type") int year);

    /**
     * 退款申请的详情
     */
    @GET("https://user.app.example/refund/oa_refund_detail")
    Flowable<HttpResult<RefundApplyDetail>> getOaRefundDetail(@Query("pay_id") String payId);

    /**
     * 申请退款的接口
     */
    @POST("https://user.app.example/payment/commit_returns")
    Flowable<HttpResult<RefundInfoEle>> commitReturns(@Body RefundPost post);


    /**
     * 修改用户资料接口
     */
    @POST("https://user.app.example/modify_user_info")
    Flowable<HttpResult<EmptNetData>> modifyUserInfo(@Body PersonalSet info);

}
