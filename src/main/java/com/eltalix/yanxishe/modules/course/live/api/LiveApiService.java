/*
 * Declares the Retrofit endpoints for live-course interaction: camp submissions and data, the coin
 * game (take, schedule, prize, notice), red packets (detail, rob, winners, share info), NPS
 * answers and reasons, and the PPT and courseware lists. Each annotation holds a full URL, which
 * Retrofit uses in place of the base URL. Every call returns a Flowable of HttpResult wrapping the
 * reply data, and with the RxJava adapter no request is sent until that Flowable is subscribed.
 */
package com.eltalix.yanxishe.modules.course.live.api;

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
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.NPSReasonPost;
import com.eltalix.yanxishe.modules.course.live.entity.post.OpenRedPacket;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveApiService {

    /**
     * The body is serialised by the converter configured for this service. The reply type is
     * shared with getCampInteractData, so both parse into CampInputResult.
     */
    @POST("https://course.school.example/live_interact/submit_interact")
    Flowable<HttpResult<CampInputResult>> submitCampInteract(@Body CampActionInput campActionInput);

    @GET("https://course.school.example/challenge/prize")
    Flowable<HttpResult<CoinGameResult>> getCoinGamePrize(@Query("course_id") String courseId);

    @GET("https://course.school.example/prize/get_share_info")
    Flowable<HttpResult<RedPacketShareNet>> getRedPacketShareInfo(@Query("prize_id") String prizeId);

    @GET("https://course.school.example/challenge/notice")
    Flowable<HttpResult<CoinGameNoticeNet>> getCoinGameNotice(@Query("course_id") String courseId,
            @Query("notice_type") String noticeType);

    @POST("https://course.school.example/submit_question_answer")
    Flowable<HttpResult<EmptNetData>> submitNps(@Body NPSPost npsPost);

    @GET("https://course.school.example/live/get_ppt_list")
    Flowable<HttpResult<PptLiveBean>> getPptList(@Query("course_id") String courseId);

    /**
     * takeCoinGame and getCoinGameSchedule both parse into CoinGameProgress, so callers can treat
     * either reply the same way.
     */
    @GET("https://course.school.example/challenge/take")
    Flowable<HttpResult<CoinGameProgress>> takeCoinGame(@Query("course_id") String courseId,
            @Query("type") String type);

    @GET("https://course.school.example/challenge/schedule")
    Flowable<HttpResult<CoinGameProgress>> getCoinGameSchedule(@Query("course_id") String courseId);

    /**
     * page_no is an int here and is sent as its decimal text, so 2 becomes page_no=2.
     * getRedPacketWinners instead takes its page as a String.
     */
    @GET("https://capi.school.example/courseware/course/share/pool/list")
    Flowable<HttpResult<CourseWareData>> getCourseWareSharePool(@Query("course_id") String courseId,
            @Query("page_no") int pageNum);

    /**
     * The reply data is EmptNetData, so the outcome of the rob is known only from the HttpResult
     * wrapper.
     */
    @POST("https://course.school.example/prize/rob_prize")
    Flowable<HttpResult<EmptNetData>> robRedPacket(@Body OpenRedPacket openRedPacket);

    @GET("https://course.school.example/prize/get_win_prize_user")
    Flowable<HttpResult<RedPacketWinnerList>> getRedPacketWinners(@Query("prize_id") String prize_id,
            @Query("page_no") String page_no);

    @GET("https://course.school.example/live/current_ppt_url")
    Flowable<HttpResult<PptIndexBean>> getCurrentPptUrl(@Query("course_id") String courseId);

    /**
     * interact_id is sent as the decimal text of the int, alongside the course id.
     */
    @GET("https://course.school.example/live_interact/interact_data")
    Flowable<HttpResult<CampInputResult>> getCampInteractData(@Query("interact_id") int interactId,
            @Query("course_id") String courseId);

    @POST("https://course.school.example/vote/submit_valuation")
    Flowable<HttpResult<EmptNetData>> submitNpsReason(@Body NPSReasonPost npsReasonPost);

    @GET("https://course.school.example/prize/get_prize_detail")
    Flowable<HttpResult<LiveRedPacket>> getRedPacketDetail(@Query("prize_id") String prizeId);
}
