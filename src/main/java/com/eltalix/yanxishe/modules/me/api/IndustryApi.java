/*
 * Single Retrofit GET, with no parameters, that returns multi-industry info as a NewIndustryBean
 * inside an HttpResult Flowable.
 */
package com.eltalix.yanxishe.modules.me.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.me.entity.NewIndustryBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface IndustryApi {
    @GET("https://user.app.example/app/get_multi_industry_info")
    Flowable<HttpResult<NewIndustryBean>> getMultiIndustryInfo();
}
