/*
 * Retrofit endpoints, each returning an RxJava Flowable of HttpResult, for the about-us content,
 * the version update check and logout.
 */
package com.eltalix.yanxishe.modules.customer.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account2.entity.post.LogoutData;
import com.eltalix.yanxishe.modules.customer.entity.net.About;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface CustomerRequestApi {
    /**
     * 关于我们
     * */
    @GET("https://user.api.example/app/aboutus")
    Flowable<HttpResult<About>> getAboutUs();

    @GET("https://user.api.example/app/update_version")
    Flowable<HttpResult<Update>> checkUpdate();

    /**
     * Logout posts a LogoutData body and receives a User in the result.
     */
    @POST("https://user.api.example/logout")
    Flowable<HttpResult<User>> logout(@Body LogoutData postBean);

}
