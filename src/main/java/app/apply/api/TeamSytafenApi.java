package app.apply.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.p2plive.entity.EnrollResultNet;
import com.eltalix.yanxishe.modules.p2plive.entity.InvitationResultNet;
import com.eltalix.yanxishe.modules.p2plive.entity.LiveTeamBtnUrlResultNet;
import com.eltalix.yanxishe.modules.p2plive.entity.post.ColeaningInvitationPost;
import com.eltalix.yanxishe.modules.p2plive.entity.post.EnrollPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 组队Api
 */
public interface TeamSytafenApi {

    /**
     * 发送组队邀请
     */
    @POST("https://sslive.app.example/team/user/sytafen/invitation/one")
    Flowable<HttpResult<InvitationResultNet>> sendInvitation(@Body ColeaningInvitationPost postBody);

    /**
     * 获取组队按钮url
     */
    @GET("https://sslive.app.example/sytafen/live/team/btn/jump_url")
    Flowable<HttpResult<LiveTeamBtnUrlResultNet>> getJumpUrl(@Query("scene_type") int sceneType,
                                                             @Query("scene_id") String sceneId);

    /**
     * 报名
     */
    @POST("https://sslive.app.example/sslive/enroll")
    Flowable<HttpResult<EnrollResultNet>> enroll(@Body EnrollPost post);
}
