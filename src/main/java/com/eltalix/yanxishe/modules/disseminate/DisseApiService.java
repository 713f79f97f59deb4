/*
 * Declares the Retrofit endpoints for spread info, the poster list and saving a custom poster,
 * each returning an RxJava Flowable of the wrapped result.
 */
package com.eltalix.yanxishe.modules.disseminate;

import com.eltalix.connect.bean.EmptNetData;
import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseBean;
import com.eltalix.yanxishe.modules.disseminate.entity.DisseSaveImgPost;
import com.eltalix.yanxishe.modules.disseminate.entity.SpreadListBean;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @des：分销需要的接口
 */
public interface DisseApiService {
    /**
     * Joined with each path below to form absolute URLs, which Retrofit uses in place of its
     * configured base URL; the two GET calls also let an HTTP cache reuse their responses for up
     * to 3600 seconds.
     */
    String BASE_URL = "https://user.company.example";

    /**
     * 获取分享信息
     */
    @GET(BASE_URL + "/spread/get_spread_info_sku")
    @Headers("Cache-Control: public, max-age=3600")//保存一小时缓存
    Flowable<HttpResult<DisseBean>> getCreditDetail(@Query("sku_mode") String sku_mode);

    /**
     * 获取分享海报列表
     */
    @Headers("Cache-Control: public, max-age=3600")//保存一小时缓存
    @GET(BASE_URL + "/spread/get_spread_list_sku")
    Flowable<HttpResult<SpreadListBean>> getSpreadList();

    /**
     * 保存自定义海报
     */
    @POST(BASE_URL + "/spread/save_self_img")
    Flowable<HttpResult<EmptNetData>> saveSelfImg(@Body DisseSaveImgPost disseSaveImgPost);
}
