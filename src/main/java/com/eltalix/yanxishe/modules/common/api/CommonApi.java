/*
 * Retrofit declaration of a single POST endpoint on its own absolute host, sending a ShortPost
 * body and returning a ShortUrlResult wrapped in HttpResult as a Flowable.
 */
package com.eltalix.yanxishe.modules.common.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.common.entity.ShortPost;
import com.eltalix.yanxishe.modules.common.entity.ShortUrlResult;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonApi {
    String API_URL = "https://api.appvendor.example";

    @POST(API_URL + "/api/get_short_url")
    Flowable<HttpResult<ShortUrlResult>> getShortUrl(@Body ShortPost shortPost);
}
