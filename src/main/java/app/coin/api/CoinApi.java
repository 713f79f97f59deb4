/*
 * Declares the Retrofit HTTP endpoints for the coin features: invitor phone filling, task list,
 * mall items, course lists, coin obtaining, purchase records, coin detail and user base info. Each
 * method returns a Flowable that emits the response parsed into HttpResult wrapping a response
 * bean. Every annotation carries an absolute URL, which Retrofit uses in place of any configured
 * base URL.
 */
package app.coin.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.coin.bean.net.Coin;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinAddedResult;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinHistoryNet;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinMissionList;
import com.eltalix.yanxishe.modules.coin.bean.net.CoinShopNet;
import com.eltalix.yanxishe.modules.coin.bean.net.CourseBaseObject;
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

public interface CoinApi {
    /**
     * 填写邀请人手机号
     */
    @POST("https://user.app.example/spread/fill_spread_invitor")
    Flowable<HttpResult<InvitorBean>> fillInvitor(@Body InvitorPhonePost post);

    /**
     * 获取任务列表
     */
    @GET("https://yanzhi.app.example/yanzhi/user_task")
    Flowable<HttpResult<CoinMissionList>> getMissionList();

    /**
     * Takes no parameters; the mall index response is parsed into CoinShopNet.
     */
    @GET("https://course.app.example/yzmall/index")
    Flowable<HttpResult<CoinShopNet>> getShopList();

    //课程列表接口
    @GET("https://course.app.example/course/previous_playback_course")
    Flowable<HttpResult<CourseBaseObject>> getPreviousPlaybackCourses();

    //正在直播的课程。
    @GET("https://course.app.example/course/living_lecture_course")
    Flowable<HttpResult<CourseBaseObject>> getLivingLectureCourses();

    /**
     * 获取新的赞值
     */
    @POST("https://yanzhi.app.example/obtain")
    Flowable<HttpResult<CoinAddedResult>> obtainCoin(@Body CoinGetPost post);

    /**
     * Takes no parameters; the purchase records are parsed into CoinHistoryNet.
     */
    @GET("https://course.app.example/yzmall/buy/records")
    Flowable<HttpResult<CoinHistoryNet>> getBuyRecords();

    /**
     * Takes no parameters and returns the coin detail as a Coin bean.
     */
    @GET("https://yanzhi.app.example/yanzhi/detail")
    Flowable<HttpResult<Coin>> getCoinDetail();

    /**
     * 查询当前用户填写邀请人状态
     */
    @GET("https://user.app.example/spread/need_fill_invitor")
    Flowable<HttpResult<NeedFillBean>> getNeedFillInvitor();

    /**
     * The argument named uid is sent as the mate_phone query parameter; Retrofit leaves the
     * parameter out when the value is null.
     */
    @GET("https://user.app.example/user/base_user_info")
    Flowable<HttpResult<UserInfoBean>> getUserBaseInfo(@Query("mate_phone") String uid);
}
