/*
 * Declares Retrofit suspend calls for paid orders, each result wrapped in HttpResult.
 */
package order.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean
import com.eltalix.yanxishe.modules.order.entity.net.OrderListNetData
import retrofit2.http.GET
import retrofit2.http.Query

interface OrderApi {
    /**
     * Fetches one page of paid orders, chosen by the page_no query.
     */
    @GET("https://capi.vendor.example/order/user_order/list_my_pay_order")
    suspend fun listMyPayOrders(@Query("page_no") page: Int): HttpResult<OrderListNetData>

    /**
     * Looks up one order by its number, sent as order_no.
     */
    @GET("https://capi.vendor.example/order/user_order/get_my_order_detail")
    suspend fun getOrderDetail(@Query("order_no") orderNo: String): HttpResult<OrderBean>
}
