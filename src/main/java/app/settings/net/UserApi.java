/*
 * Retrofit interface for account requests. logout posts LogoutData and returns a User result, and
 * two GET calls fetch version update info and about-us content. Each result is an HttpResult
 * inside an RxJava Flowable.
 */
package app.settings.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.entity.User;
import com.eltalix.yanxishe.modules.account2.entity.post.LogoutData;
import com.eltalix.yanxishe.modules.customer.entity.net.About;
import com.eltalix.yanxishe.modules.customer.entity.net.Update;

import io.reactivex.Flowable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface UserApi {

    /**
     * 退出登录
     */
    @POST("https://user.example/logout")
    Flowable<HttpResult<User>> logout(@Body LogoutData data);

    /**
     * 更新信息
     */
    @GET("https://user.example/app/update_version")
    Flowable<HttpResult<Update>> getUpdateVersion();

    /**
     * 关于我们
     */
    @GET("https://user.example/app/aboutus")
    Flowable<HttpResult<About>> getAboutUs();
}
