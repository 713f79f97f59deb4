package com.eltalix.yanxishe.modules.p2plive.api;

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
 * @desc 共学分组直播相关接口
 */
public interface SytafenLiveApi {
    /**
     * 发起邀请共学用户进入共学分组接口
     */
    @POST("https://live.api.example/team/user/sytafen/invitation/one")
    Flowable<HttpResult<InvitationResultNet>> inviteSytafen(@Body ColeaningInvitationPost post);

    /**
     * 获取共学直播间按钮跳转链接
     */
    @GET("https://live.api.example/sytafen/live/team/btn/jump_url")
    Flowable<HttpResult<LiveTeamBtnUrlResultNet>> getTeamBtnJumpUrl(@Query("scene_type") int sceneType, @Query("scene_id") String sceneId);

    /**
     * 共学直播报名
     */
    @POST("https://live.api.example/sslive/enroll")
    Flowable<HttpResult<EnrollResultNet>> enroll(@Body EnrollPost post);
}
