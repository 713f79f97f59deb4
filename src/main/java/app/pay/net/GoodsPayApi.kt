/*
 * Retrofit suspend endpoints that fetch goods for a user ID and submit a pay order built from a
 * string map. Both URLs are absolute, so they bypass any base URL.
 */
package app.pay.net

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfo
import com.eltalix.yanxishe.modules.pay.model.net.YanzhiGoodsNetData
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface GoodsPayApi {

    @GET("https://goods.service.example/yanzhi/goods")
    suspend fun fetchGoods(@Query("user_id") userId: String): HttpResult<YanzhiGoodsNetData>

    @POST("https://capi.service.example/yxs/submit/order/pay")
    suspend fun submitPayOrder(@Body body: Map<String, String>): HttpResult<PayOrderInfo>
}
