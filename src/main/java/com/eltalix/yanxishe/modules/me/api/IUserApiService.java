/*
 * Two Retrofit calls that fetch the same user-info endpoint by uid. The Flowable variant sets
 * Cache-Control max-age to 0. The Observable variant accepts a response up to 5 seconds old.
 */
package com.eltalix.yanxishe.modules.me.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.User;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

/**
 * 用户信息
 */
public interface IUserApiService {
    @Headers("Cache-Control: public, max-age=0")
    @GET("https://user.app.example/get_user_info")
    Flowable<HttpResult<User>> getUserInfo(@Query("uid") String uid);

    @Headers("Cache-Control: public, max-age=5")
    @GET("https://user.app.example/get_user_info")
    Observable<HttpResult<User>> getUserInfoObservable(@Query("uid") String uid);


}
