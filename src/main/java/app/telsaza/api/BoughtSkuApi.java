/*
 * Retrofit declaration that fetches the bought SKU list as one HttpResult emitted through an
 * RxJava Flowable.
 */
package app.telsaza.api;

import com.eltalix.connect.HttpResult;
import com.eltalix.yanxishe.modules.history.entity.net.BoughtSkuInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;

public interface BoughtSkuApi {

    @GET("https://api.service.example/sku/bought_list")
    Flowable<HttpResult<BoughtSkuInfo>> getBoughtSkuList();
}
