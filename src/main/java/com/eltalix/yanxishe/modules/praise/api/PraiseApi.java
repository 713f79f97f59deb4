/*
 * Retrofit declaration of one POST call that sends a PraiseRequest as the JSON body and emits an
 * empty-data HttpResult as a Flowable.
 */
package com.eltalix.yanxishe.modules.praise.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.praise.entity.post.PraiseRequest;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface PraiseApi {
    @POST("https://sslive.api.example/praise/relation/add")
    Flowable<HttpResult<EmptNetData>> addPraise(@Body PraiseRequest request);
}
