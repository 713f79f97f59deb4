/*
 * Declares the live-course HTTP calls as a Retrofit service. GET methods send their arguments as
 * query parameters, and POST methods serialize one body object. Each method returns a Flowable of
 * HttpResult wrapping the response entity, and nothing is sent until that Flowable is subscribed,
 * as with Retrofit's RxJava adapter. Every annotation carries an absolute URL, so Retrofit uses it
 * in place of the service's base URL. Prize calls share the prize_id key, and most other calls are
 * keyed by course_id.
 */
package app.live;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.chat.entity.net.CoinGameNoticeNet;
import com.eltalix.yanxishe.modules.course.entity.PptIndexBean;
import com.eltalix.yanxishe.modules.course.entity.PptLiveBean;
import com.eltalix.yanxishe.modules.course.live.entity.CourseWareData;
import com.eltalix.yanxishe.modules.course.live.entity.net.CampInputResult;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameProgress;
import com.eltalix.yanxishe.modules.course.live.entity.net.CoinGameResult;
import com.eltalix.yanxishe.modules.course.live.entity.net.LiveRedPacket;
import com.eltalix.yanxishe.modules.course.live.entity.net.RedPacketShareNet;
import com.eltalix.yanxishe.modules.course.live.entity.net.RedPacketWinnerList;
import com.eltalix.yanxishe.modules.course.live.entity.post.CampActionInput;
import com.eltalix.yanxishe.modules.course.live.entity.post.InteractViewPointPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSReasonPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.OpenRedPacket;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Query key names are sent exactly as written, so renaming a key such as course_id or page_no
 * changes the request the server receives.
 */
public interface LiveCourseApi {

    /**
     * Posts a camp interaction body and gets back CampInputResult, the same entity type that
     * getInteractData fetches for a single interaction.
     */
    @POST("https://course.school.example/live_interact/submit_interact")
    Flowable<HttpResult<CampInputResult>> submitCampAction(@Body CampActionInput post);


    /**
     * 获取直播课件列表
     */
    @GET("https://capi.school.example/courseware/course/share/pool/list")
    Flowable<HttpResult<CourseWareData>> getShareCourseWarePool(@Query("course_id") String course_id, @Query("page_no") int page);


    /**
     * 获取能量抽奖信息
     */
    @GET("https://course.school.example/challenge/prize")
    Flowable<HttpResult<CoinGameResult>> getCoinGameResult(@Query("course_id") String course_id);

    /**
     * Claims a red packet by posting an OpenRedPacket body; the reply carries only the HttpResult
     * status, with EmptNetData as its payload.
     */
    @POST("https://course.school.example/prize/rob_prize")
    Flowable<HttpResult<EmptNetData>> robRedPacket(@Body OpenRedPacket packet);

    /**
     * 提交学员观点
     */
    @POST("https://course.school.example/live_interact/submit_viewpoint")
    Flowable<HttpResult<EmptNetData>> submitViewpoint(@Body InteractViewPointPost post);

    /**
     * 红包，能量，中奖用户列表
     */
    @GET("https://course.school.example/prize/get_win_prize_user")
    Flowable<HttpResult<RedPacketWinnerList>> getWinPrizeUsers(@Query("prize_id") String prize_id, @Query("page_no") String page_no);

    /**
     * Fetches share data for one prize, keyed by the same prize_id query used by getWinPrizeUsers
     * and getPrizeDetail.
     */
    @GET("https://course.school.example/prize/get_share_info")
    Flowable<HttpResult<RedPacketShareNet>> getPrizeShareInfo(@Query("prize_id") String prize_id);


    /**
     * 获取当前PPT的URL
     */
    @GET("https://course.school.example/live/current_ppt_url")
    Flowable<HttpResult<PptIndexBean>> getCurrentPptUrl(@Query("course_id") String course_id);


    /**
     * 获取能量抽奖抽奖进度
     */
    @GET("https://course.school.example/challenge/schedule")
    Flowable<HttpResult<CoinGameProgress>> getCoinGameSchedule(@Query("course_id") String course_id);

    /**
     * 领取幸运奖励
     */
    @GET("https://course.school.example/challenge/take")
    Flowable<HttpResult<CoinGameProgress>> takeCoinGameChallenge(@Query("course_id") String courseid, @Query("type") String type);


    /**
     * 参与能量抽奖提醒
     */
    @GET("https://course.school.example/challenge/notice")
    Flowable<HttpResult<CoinGameNoticeNet>> getCoinGameNotice(@Query("course_id") String course_id, @Query("notice_type") String notice_type);

    /**
     * interact_id is an int while course_id is a String; Retrofit writes the int as decimal text,
     * so 42 is sent as interact_id=42 beside the course id.
     */
    @GET("https://course.school.example/live_interact/interact_data")
    Flowable<HttpResult<CampInputResult>> getInteractData(@Query("interact_id") int interact_id, @Query("course_id") String course_id);

    /**
     * 提交NPS分数
     */
    @POST("https://course.school.example/submit_question_answer")
    Flowable<HttpResult<EmptNetData>> submitNps(@Body NPSPost post);

    /**
     * 提交NPS原因
     */
    @POST("https://course.school.example/vote/submit_valuation")
    Flowable<HttpResult<EmptNetData>> submitNpsReason(@Body NPSReasonPost post);

    /**
     * 是否有红包
     */
    @GET("https://course.school.example/prize/get_prize_detail")
    Flowable<HttpResult<LiveRedPacket>> getPrizeDetail(@Query("prize_id") String prizeId);

    /**
     * 直播PPT列表
     */
    @GET("https://course.school.example/live/get_ppt_list")
    Flowable<HttpResult<PptLiveBean>> getPptList(@Query("course_id") String course_id);
}
