/*
 * Declares Retrofit GET endpoints for the account module. One requests an identify code for a
 * phone number; the other fetches the country code list. Each returns an RxJava Flowable wrapping
 * an HttpResult body.
 */
package com.eltalix.yanxishe.modules.account.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.account.entity.CountryCodeData;
import com.eltalix.yanxishe.modules.account2.entity.net.AuthCodeResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IAccountApiService {
    /**
     * All five arguments are sent as query parameters, and Retrofit leaves out any that are null.
     */
    @GET("https://user.service.example/get_identify_code")
    Flowable<HttpResult<AuthCodeResult>> sendAuthCode(
            @Query("phone") String phone,
            @Query("type") String type,
            @Query("isvoice") String isvoice,
            @Query("token") String token,
            @Query("authenticate") String authenticate);

    @GET("https://user.service.example/app/user_country_list")
    Flowable<HttpResult<CountryCodeData>> getCountryCodeList();
}
