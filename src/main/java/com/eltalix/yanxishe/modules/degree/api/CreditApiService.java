/*
 * Declares the credit-related HTTP GET calls for Retrofit. Each call returns a Flowable of
 * HttpResult, so no request is sent until a caller subscribes. The credit detail call is paged by
 * page and filtered by page_type and sku_mode. Its header lets a cached response up to 30 seconds
 * old be used.
 */
package com.eltalix.yanxishe.modules.degree.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.degree.entity.net.CreditBean;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterInfoBean;
import com.eltalix.yanxishe.modules.degree.entity.net.LetterWording;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface CreditApiService {

    @Headers("Cache-Control: public, max-age=30")
    @GET("https://course.example/credit/user_credit_detail")
    Flowable<HttpResult<CreditBean>> getCreditDetail(@Query("page_type") String pageType, @Query("page") int page, @Query("sku_mode") String skuMode);

    @GET("https://course.example/credit/get_letter_wording")
    Flowable<HttpResult<LetterWording>> getLetterWording(@Query("sku_mode") String skuMode);

    /**
     * 获取学分证
     */
    @GET("https://course.example/credit/get_letter_list")
    Flowable<HttpResult<LetterInfoBean>> getLetterList();
}
