/*
 * Retrofit declaration of the coin, user, course, mall and invitation requests. Each method
 * returns a Flowable of the shared HttpResult wrapper around a typed payload. Because every
 * annotation carries an absolute URL, Retrofit ignores the client's base URL for these calls.
 * Callers get an implementation from HttpRestManager.createService and subscribe through
 * HttpRxCom, as CoinAddHelper does.
 */
package com.eltalix.yanxishe.modules.coin.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.coin.bean.net.Coin;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinAddedResult;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinHistoryNet;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinMissionList;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinShopNet;
import com.eltalix.yanxishe.modules.coin.bean.net.CourseBaseObject;
import com.eltalix.yanxishe.modules.coin.bean.net.InviteStatusBean;
import com.eltalix.yanxishe.modules.coin.bean.net.InvitorBean;
import com.eltalix.yanxishe.modules.coin.bean.net.NeedFillBean;
import com.eltalix.yanxishe.modules.coin.bean.net.UserInfoBean;
import com.eltalix.yanxishe.modules.coin.bean.post.CoinGetPost;
import com.eltalix.yanxishe.modules.coin.bean.post.InvitorPhonePost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface CoinRequestApi {
    @GET("https://yanzhi.api.example/yanzhi/detail")
    Flowable<HttpResult<Coin>> getCoinDetail();

    @GET("https://user.api.example/user/base_user_info")
    Flowable<HttpResult<UserInfoBean>> getUserBaseInfo(@Query("mate_phone") String pre);

    @GET("https://yanzhi.api.example/yanzhi/user_task")
    Flowable<HttpResult<CoinMissionList>> getUserTasks();

    @GET("https://course.api.example/course/previous_playback_course")
    Flowable<HttpResult<CourseBaseObject>> getPreviousPlaybacks();

    @GET("https://course.api.example/course/living_lecture_course")
    Flowable<HttpResult<CourseBaseObject>> getLivingLectures();

    @POST("https://yanzhi.api.example/obtain")
    Flowable<HttpResult<CoinAddedResult>> obtainCoin(@Body CoinGetPost coinGetPost);

    @GET("https://course.api.example/yzmall/buy/records")
    Flowable<HttpResult<CoinHistoryNet>> getBuyRecords();

    @GET("https://course.api.example/yzmall/index")
    Flowable<HttpResult<CoinShopNet>> getShopInfo();

    @GET("https://user.api.example/spread/need_fill_invitor")
    Flowable<HttpResult<NeedFillBean>> getNeedFillInvitor();

    @POST("https://user.api.example/spread/fill_spread_invitor")
    Flowable<HttpResult<InvitorBean>> fillInvitor(@Body InvitorPhonePost invitorPost);

    @GET("https://user.api.example/spread/get_invite_status")
    Flowable<HttpResult<InviteStatusBean>> getInviteStatus();

}
