/*
 * Retrofit endpoint for the customer-service robot greeting. It returns a plain Call that yields
 * the bean directly, not a Flowable of HttpResult.
 */
package com.eltalix.yanxishe.modules.customer.api;

import com.eltalix.yanxishe.modules.customer.entity.RobotWelcomeMessageBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * description：需要全路径 因为跟正常得baseUrl不一样
 */
public interface RobotWelComeRequestApi {

    @GET("http://kefu.easemob.com/v1/Tenants/YOUR_TENANT_ID/robots/visitor/greetings/app")
    Call<RobotWelcomeMessageBean> getWelcomeMessage();
}
