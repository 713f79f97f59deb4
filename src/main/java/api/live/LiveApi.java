/*
 * Retrofit service interface for live-session calls. Each method maps to one absolute URL, which
 * overrides any base URL, and returns a Flowable that emits the decoded HttpResult wrapper.
 */
package api.live;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.entity.LooperResult;
import com.eltalix.yanxishe.modules.chat.entity.post.ChatCheckPost;
import com.eltalix.yanxishe.modules.tencent.api.TIMSig;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LiveApi {

    /**
     * 获取IM用户独立密钥
     *
     * @return im userSig
     */
    @GET("https://course.service.example/get_im_usersig")
    Flowable<HttpResult<TIMSig>> getImUserSig();

    /**
     * Both arguments are sent as query parameters, e.g. heartbeat("12", 1) requests
     * .../sslive/heartbeat?sslive_id=12&app_active=1.
     */
    @GET("https://sslive.service.example/sslive/heartbeat")
    Flowable<HttpResult<LooperResult>> heartbeat(@Query("sslive_id") String id,
                                                 @Query("app_active") int active);

    /**
     * Returns the same response type as heartbeat, but the object is identified by obj_type plus
     * obj_id instead of sslive_id.
     */
    @GET("https://sslive.service.example/sslive/common_heartbeat")
    Flowable<HttpResult<LooperResult>> commonHeartbeat(@Query("obj_type") int obj_type,
                                                 @Query("obj_id") String id,
                                                 @Query("app_active") int active);

    // 推送review消息
    @POST("https://course.service.example/chatroom/push_review_message")
    Flowable<HttpResult<EmptNetData>> pushReviewMessage(@Body ChatCheckPost chatCheckPost);
}
