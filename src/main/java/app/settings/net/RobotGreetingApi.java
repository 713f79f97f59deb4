/*
 * Retrofit interface that fetches the robot greeting as a plain Call, not wrapped in HttpResult or
 * Flowable.
 */
package app.settings.net;

import com.eltalix.yanxishe.modules.customer.entity.RobotWelcomeMessageBean;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * 获取客服机器人的欢迎语
 */
public interface RobotGreetingApi {
    @GET("http://kefu.easemob.com/v1/Tenants/YOUR_TENANT_ID/robots/visitor/greetings/app")
    Call<RobotWelcomeMessageBean> getWelcomeMessage();

}
