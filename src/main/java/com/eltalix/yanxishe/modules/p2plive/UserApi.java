/*
 * Retrofit declarations for the user service, each returning a Flowable of HttpResult. followUser
 * posts a FollowBean as the request body. Both lookups call the same person-data endpoint, and the
 * scene variant adds scene_id and scene_type. Retrofit omits a @Query whose value is null, so a
 * null id or scene_id is not sent.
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

public interface UserApi {
    /**
     * 关注用户
     */
    @POST("https://user.app.example/user/follow_user")
    Flowable<HttpResult<EmptNetData>> followUser(@Body FollowBean followBean);


    /**
     * 获取用户数据
     */
    @GET("https://user.app.example/user/user_person_data")
    Flowable<HttpResult<UserBaseInfoBean>> getUserPersonData(@Query("mate_id") String userId);


    /**
     * 该场景下数据
     *
     * @param scene_id  场景id
     * @param videoType 场景id类型
     */
    @GET("https://user.app.example/user/user_person_data")
    Flowable<HttpResult<UserBaseInfoBean>> getUserPersonDataInScene(@Query("mate_id") String id, @Query("scene_id") String scene_id, @Query("scene_type") int videoType);
}
