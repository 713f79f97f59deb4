package com.eltalix.yanxishe.modules.welcome.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.welcome.entity.WelcomeData;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * 获取开机广告页
 */
public interface AdvertisementApi {
    /**
     * 获取开机广告页
     * @return 开机广告数据
     */
    @GET("https://course.service.example/bootstrap/get_startup_image")
    Flowable<HttpResult<WelcomeData>> getStartupImage();

}
