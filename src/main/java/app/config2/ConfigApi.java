/*
 * Retrofit service for three GET calls: app config, navigation tab icons and red dots. Each path
 * is an absolute URL, which takes the place of the base URL, and each request sends Cache-Control:
 * no-cache. Results come back as Flowable HttpResult streams.
 */
package app.config2;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.application.config.entity.net.AppConfigNet;
import com.eltalix.yanxishe.application.config.entity.net.RedDotNet;
import com.eltalix.yanxishe.modules.main.entity.HDTabIconResponse;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ConfigApi {
    @GET("https://course.vendor.example/config")
    @Headers({"Cache-Control: no-cache"})
    Flowable<HttpResult<AppConfigNet>> getConfig();

    @GET("https://course.vendor.example/course/navigation_tab")
    @Headers({"Cache-Control: no-cache"})
    Flowable<HttpResult<HDTabIconResponse>> fetchTabIcons();

    @GET("https://course.vendor.example/reddot/list_app_reddot")
    @Headers({"Cache-Control: no-cache"})
    Flowable<HttpResult<RedDotNet>> fetchRedDots();
}
