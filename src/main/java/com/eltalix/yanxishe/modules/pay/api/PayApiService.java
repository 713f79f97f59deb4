/*
 * Retrofit declarations for payment and purchase endpoints, each returning an RxJava Flowable of
 * HttpResult. The course and join order endpoints post request bodies and return order
 * information, and charge reuses the PayJoin body. Coin purchases and taste-course charges post
 * their own bodies. buyPeriod and buyPeriodReward are two GET signatures for the same URL that
 * send different sets of query parameters. CoinPayHelper calls buyYanzhiCourse and CouponPayHelper
 * calls chargeTasteCourse.
 */
package com.eltalix.yanxishe.modules.pay.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.entity.CourseBuyResult;
import com.eltalix.yanxishe.modules.course.entity.post.CourseBuy;
import com.eltalix.yanxishe.modules.pay.bean.PayMent;
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfoBean;
import com.eltalix.yanxishe.modules.pay.bean.post.PayCourse;
import com.eltalix.yanxishe.modules.pay.bean.post.PayJoin;
import com.eltalix.yanxishe.modules.pay.model.net.CoinBuyCourse;
import com.eltalix.yanxishe.modules.pay.model.post.CoinCourse;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every annotation holds an absolute URL, which Retrofit uses in place of the instance's base URL.
 * Retrofit leaves out a String query parameter whose argument is null. The int parameters, such as
 * no_jump_h5 and amount, are always sent, so passing 0 still adds the parameter with the value 0.
 */
public interface PayApiService {

    /**
     * 课程
     */
    @POST("https://pay.example/pay_course")
    Flowable<HttpResult<PayOrderInfoBean>> payCourse(@Body PayCourse payCourse);

    /**
     * 加入
     */
    @POST("https://pay.example/pay_join")
    Flowable<HttpResult<PayOrderInfoBean>> payJoin(@Body PayJoin payJoin);
    /**
     * 单一 支付
     */
    @POST("https://pay.example/pay/charge")
    Flowable<HttpResult<PayOrderInfoBean>> charge(@Body PayJoin payJoin);
    /**
     * 延知支付
     */
    @POST("https://course.example/buy/buy_yanzhi_course")
    Flowable<HttpResult<CoinBuyCourse>> buyYanzhiCourse(@Body CoinCourse coinCourse);
    /**
     * 购买课程试听
     */
    @POST("https://course.example/buy/charge_taste_course")
    Flowable<HttpResult<CourseBuyResult>> chargeTasteCourse(@Body CourseBuy courseBuy);

    /**
     * 加入传习
     */
    @GET("https://user.example/sku/buy_period")
    Flowable<HttpResult<PayMent>> buyPeriod(@Query("sku_mode") String skuMode,
                                            @Query("join_type") String joinType,
                                            @Query("use_yxs_month") String useYxsMonth,
                                            @Query("app_channel") String appChannel,
                                            @Query("group_id") String groupId,
                                            @Query("other_parameter") String other_parameter,
                                            @Query("no_jump_h5") int no_jump_h5);

    /**
     * 购买时段
     */
    @GET("https://user.example/sku/buy_period")
    Flowable<HttpResult<PayMent>> buyPeriodReward(@Query("sku_mode") String skuMode,
                                                  @Query("reward_phone") String couponPhone,
                                                  @Query("join_type") String joinType,
                                                  @Query("reward_id") String rewardId,
                                                  @Query("amount") int buyAmount);
}
