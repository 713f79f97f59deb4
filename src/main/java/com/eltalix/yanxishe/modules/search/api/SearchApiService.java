/*
 * Retrofit declaration of a GET for the fixed hot search words, returned as a Flowable of
 * HttpResult; the absolute URL overrides any Retrofit base URL.
 */
package com.eltalix.yanxishe.modules.search.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.search.entity.HotWordBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface SearchApiService {

    String URL_COURSE = "https://course.app.example";

    /**
     * 获取热词
     */
    @GET(URL_COURSE + "/search/get_fixed_query")
    public Flowable<HttpResult<HotWordBean>> getHotKey();
}
