/*
 * Declares the Retrofit endpoints for short videos: paged lists, the weekly essence, the
 * collection list and watch history, plus collect, favor and mark actions. Every method uses an
 * absolute URL and returns a Flowable wrapping an HttpResult.
 */
package course.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.course.content.entity.post.SVideoMark;
import com.eltalix.yanxishe.modules.course.entity.post.ShortVideoCollectPost;
import com.eltalix.yanxishe.modules.course.replay.entity.net.ShortVideoList;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 课程短视频专用API
 */
public interface ShortVideoApi {

    /**
     * Page numbers are sent as strings in this interface, unlike the int page in the course API.
     */
    @GET("https://course.app.example/short_video/more_svideo")
    Flowable<HttpResult<ShortVideoList>> fetchMoreShortVideos(@Query("page_no") String page_no);

    @GET("https://course.app.example/short_video/weekly_essence")
    Flowable<HttpResult<ShortVideoList>> fetchWeeklyEssence(@Query("week_id") String weekId);

    @GET("https://course.app.example/short_video/collect/list")
    Flowable<HttpResult<ShortVideoList>> fetchCollectList(@Query("page_no") String pageNo);

    @POST("https://course.app.example/short_video/collect")
    Flowable<HttpResult<EmptNetData>> collectShortVideo(@Body ShortVideoCollectPost shortVideoCollectPost);


    /**
     * Favor and mark send the same SVideoMark body type to different paths.
     */
    @POST("https://course.app.example/short_video/favor")
    Flowable<HttpResult<EmptNetData>> favorShortVideo(@Body SVideoMark c_sv_mark);


    @POST("https://course.app.example/short_video/mark")
    Flowable<HttpResult<EmptNetData>> markShortVideo(@Body SVideoMark c_sv_mark);



    /**
     * Paged the same way as the other list calls, with page_no as a string.
     */
    @GET("https://course.app.example/short_video/watch_history")
    Flowable<HttpResult<ShortVideoList>> fetchWatchHistory(@Query("page_no") String pageNo);

}
