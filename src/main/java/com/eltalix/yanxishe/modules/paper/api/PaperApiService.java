/*
 * Retrofit declarations for paper endpoints. Two GET calls read a paper list and a paper preview,
 * and one POST sends a PaperPost body. Each call returns an RxJava Flowable of HttpResult.
 */
package com.eltalix.yanxishe.modules.paper.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.yanxishe.modules.paper.bean.PaperBean;
import com.eltalix.yanxishe.modules.paper.bean.PaperPost;
import com.eltalix.yanxishe.modules.paper.bean.PaperPreviewBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PaperApiService {

    /**
     * The Cache-Control header lets an HTTP cache reuse a response for up to 30 seconds, so
     * repeated loads within that window may show stale data.
     */
    @GET("https://course.example/paper/list")
    @Headers("Cache-Control: public, max-age=30")
    Flowable<HttpResult<PaperBean>> getPaperList(@Query("user_id") String uid, @Query("sku_mode") String skuMode);

    @GET("https://course.example/paper/detail")
    @Headers("Cache-Control: public, max-age=30")
    Flowable<HttpResult<PaperPreviewBean>> getPaperPreview(@Query("paper_type") int paperType, @Query("edit_type") String editType, @Query("sku_mode") String skuMode);

    /**
     * The save call has no cache header and carries an empty payload type, so callers learn
     * success only from the HttpResult wrapper.
     */
    @POST("https://course.example/paper/save")
    Flowable<HttpResult<EmptNetData>> postPaper(@Body PaperPost post);
}
