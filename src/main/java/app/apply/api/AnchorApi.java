package app.apply.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveAnchorNet;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveIncomeNet;
import com.eltalix.yanxishe.modules.me.entity.net.MineLiveListNet;
import com.eltalix.yanxishe.modules.me.entity.post.SetCoverImgPost;
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveApplyStatus;
import com.eltalix.yanxishe.modules.p2plive.entity.net.P2PLiveCardEntityList;
import com.eltalix.yanxishe.modules.p2plive.entity.net.P2PLiveTypeList;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 主播相关API
 */
public interface AnchorApi {

    /**
     * 更改直播间封面API
     */
    @POST("https://sslive.app.example/sslive/anchor/set_cover_image")
    Flowable<HttpResult<EmptNetData>> setCoverImage(@Body SetCoverImgPost post);

    /**
     * 获取主播的申请状态
     */
    @GET("https://sslive.app.example/sslive/anchor/apply")
    Flowable<HttpResult<P2PLiveApplyStatus>> getApplyStatus(@Query("live_room_type_code") int liveRoomType);


    /**
     * 获取页面的直播类型列表
     * @param pageType 页面类型
     * @param liveRoomType 课程类型
     */
    @GET("https://sslive.app.example/sslive/page_type/list")
    Flowable<HttpResult<P2PLiveTypeList>> getPageTypes(@Query("page_type") int pageType,
                                                       @Query("live_room_type_code") int liveRoomType);


    /**
     * 根据类型获取直播列表
     * @param pageType 页面类型
     * @param pageNo 页数
     * @param liveRoomType 课程类型
     */
    @GET("https://sslive.app.example/sslive/list")
    Flowable<HttpResult<P2PLiveCardEntityList>> getLiveList(@Query("page_type") int pageType,
                                                            @Query("page_no") int pageNo,
                                                            @Query("live_room_type_code") int liveRoomType);

    /**
     * 获取主播收益明细
     * @param pageNo 分页加载
     */
    @GET("https://sslive.app.example/sslive/anchor/reward_income_detail")
    Flowable<HttpResult<MineLiveIncomeNet>> getIncomeDetail(@Query("page_no") int pageNo);

    /**
     * 获取主播个人页面信息
     * @param showVoice 是否有语音回放
     */
    @GET("https://sslive.app.example/sslive/anchor/sslive_page")
    Flowable<HttpResult<MineLiveAnchorNet>> getAnchorPage(@Query("tag_show_is") int showVoice);

    /**
     * 获取主播的直播活动列表
     * @param status 状态
     * @param pageNo 分页加载
     * @return MineLiveListNet 主播的直播活动列表实体
     */
    @GET("https://sslive.app.example/sslive/anchor/sslive_list")
    Flowable<HttpResult<MineLiveListNet>> getAnchorLives(@Query("live_state") int status,
                                                         @Query("page_no") int pageNo);
}
