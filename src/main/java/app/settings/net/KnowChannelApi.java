/*
 * Retrofit interface with one GET call that returns known channels as an HttpResult in an RxJava
 * Flowable.
 */
package app.settings.net;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.customer.entity.KnowChannel;

import io.reactivex.Flowable;

import retrofit2.http.GET;

/**
 * 了解渠道相关接口
 */
public interface KnowChannelApi {
    @GET("https://user.example/app/user_know_channel")
    Flowable<HttpResult<KnowChannel>> getKnowChannels();
}
