/*
 * Retrofit declaration of one GET call that fetches a study-record rank page for a rank keyword
 * and page number.
 */
package com.eltalix.yanxishe.modules.rank;

import com.eltalix.connect.HttpResult;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PurchasedRankApi {

    @GET("https://course.api.example/study_record/rank")
    Flowable<HttpResult<PurchaseRankBean>> getStudyRank(@Query("rank_kw") String rank_kw, @Query("page_no") int page_No);

}
