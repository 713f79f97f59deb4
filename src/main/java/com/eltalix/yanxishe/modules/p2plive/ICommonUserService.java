/*
 * Retrofit interface for user endpoints. It covers reading a user's profile data, either plainly
 * or within a scene, and following a user. Each call returns a Flowable, so the request is sent
 * only when it is subscribed.
 */
package com.eltalix.yanxishe.modules.p2plive;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.usercenter.entity.UserBaseInfoBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ICommonUserService {

    /**
     * 获取用户数据
     */
    @GET("https://user.api.example/user/user_person_data")
    Flowable<HttpResult<UserBaseInfoBean>> getUserPersonDataInScene(@Query("mate_id") String externalRelation,
                                                   @Query("scene_id")String sceneId, @Query("scene_type") int type);
    /**
     * 获取用户数据
     */
    @GET("https://user.api.example/user/user_person_data")
    Flowable<HttpResult<UserBaseInfoBean>> getUserPersonData(@Query("mate_id") String externalRelation);

    /**
     * The FollowBean is serialized as the request body by Retrofit's configured converter. The
     * reply carries no data, only the HttpResult wrapper.
     */
    @POST("https://user.api.example/user/follow_user")
    Flowable<HttpResult<EmptNetData>> followUser(@Body FollowBean followBean);
}
