/*
 * Retrofit endpoints for interest tags: one posts the user's chosen tags as the request body, and
 * the other fetches recommended tags for a user.
 */
package com.eltalix.yanxishe.modules.tabel.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.tabel.entry.RecommendLabel;
import com.eltalix.yanxishe.modules.tabel.entry.UploadLabelPost;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LabelApi {

    @POST("https://course.example/course/choose_interest_tags")
    Flowable<HttpResult<EmptNetData>> chooseInterestTags(@Body UploadLabelPost scoreData);


    /**
     * The user id is sent as the user_id query parameter.
     */
    @GET("https://course.example/course/get_interest_tags")
    Flowable<HttpResult<RecommendLabel>> getInterestTags(@Query("user_id")String user_id);


}
