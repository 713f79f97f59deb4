/*
 * Retrofit endpoint that fetches the user city list as an RxJava Flowable wrapped in HttpResult.
 */
package com.eltalix.yanxishe.modules.customer.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.customer.entity.UserCityList;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface CityApi {

    /**
     * 城市列表
     */
    @GET("https://user.api.example/app/user_city_list")
    Flowable<HttpResult<UserCityList>> getCityList();
}
