package app.fm;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.course.audio.entity.FmColumnBean;
import com.eltalix.yanxishe.modules.course.audio.entity.FmExtendBean;
import com.eltalix.yanxishe.modules.course.audio.entity.FmIntroduce;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * FM 相关的网络请求
 */
public interface FmApi {

    /**
     * 获取 FM 收藏列表
     *
     * @param page 页码
     */
    @GET("https://course.example/fm/collect_list")
    Flowable<HttpResult<FmColumnBean>> getCollectList(@Query("page_no") int page);

    /**
     * 获取 FM 简介
     *
     * @param courseId 课程 ID
     */
    @GET("https://course.example/fm/introduce")
    Flowable<HttpResult<FmIntroduce>> getIntroduce(@Query("column_course_id") String courseId);

    /**
     * 获取 FM 收听历史
     *
     * @param page 页码
     */
    @GET("https://course.example/fm/history")
    Flowable<HttpResult<FmColumnBean>> getHistory(@Query("page_no") int page);

    /**
     * 获取更多 FM 内容
     *
     * @param courseId 课程 ID
     */
    @GET("https://course.example/fm/extend")
    Flowable<HttpResult<FmExtendBean>> getExtend(@Query("column_course_id") String courseId, @Query("video_id") String videoId);


}
