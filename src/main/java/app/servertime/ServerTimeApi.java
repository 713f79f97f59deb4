/*
 * Retrofit interface for the server's current time stamp; the no-cache header asks HTTP caches not
 * to serve a stored answer.
 */
package app.servertime;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.application.config.bean.ServerTime;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Headers;

public interface ServerTimeApi {

    @Headers("Cache-Control: no-cache")
    @GET("https://user.example/common/server/time_stamp/get")
    Flowable<HttpResult<ServerTime>> getServerTime();
}
