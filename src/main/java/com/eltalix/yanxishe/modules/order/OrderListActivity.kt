/*
 * Shows the user's paid orders as a pull-to-refresh list of cards built from the paged state of a
 * nested view model. That view model fetches data by passing its Int argument to listMyPayOrders.
 * content remembers the paged state, starts one refresh when it first composes, and draws each
 * OrderBean through createItem. Tapping a card opens the order details route with that item's
 * order_no.
 */
package com.eltalix.yanxishe.modules.order

import androidx.activity.viewModels
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.http.HttpRestManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.eltalix.connect.HttpResult
import com.eltalix.template.entity.ErrorData
import com.eltalix.yanxishe.base.compose.AbsBaseComposeActivity
import com.eltalix.yanxishe.base.compose.BaseSwipeRefreshLazyColumn
import com.eltalix.yanxishe.base.compose.page.BasePageViewModel
import com.eltalix.yanxishe.base.compose.page.itemsIndexed
import com.eltalix.yanxishe.modules.order.composeview.OrderCompose
import com.eltalix.yanxishe.modules.order.entity.net.OrderBean
import com.eltalix.yanxishe.modules.order.entity.net.OrderListNetData
import com.eltalix.yanxishe.person.R
import router.Router
import kotlinx.coroutines.CoroutineScope
import order.api.OrderApi

@Route(path = "/person/mine/orderlist")
class OrderListActivity : AbsBaseComposeActivity() {

    companion object {
        const val ROUTER_PATH = "/person/mine/orderlist"
    }

    /**
     * viewModels() scopes this instance to the activity, so the loaded pages survive recomposition
     * and configuration changes.
     */
    private val viewModel: NotifyListViewModel by viewModels()

    @Preview(showBackground = true)
    @Composable
    fun PreItem() {
        // The preview uses a default OrderBean and isFirstItem false, so it shows a card without
        // the extra top gap.
        createItem(OrderBean(), false)
    }

    @Composable
    override fun content(modifier: Modifier) {
        val items = viewModel.rememberPageState()
        // The constant key makes this run once when content enters composition, not on every
        // recomposition.
        LaunchedEffect(1) {
            viewModel.refresh()
        }
        BaseSwipeRefreshLazyColumn(
            items, ErrorData(
                mContext.getString(R.string.no_notice_data_for_temp_first_tip),
                "暂无内容",
                R.mipmap.no_same_ask_default
            ), Modifier.background(Color(0xFFF5F5F5))
        ) {
            itemsIndexed(items) { index, item ->
                createItem(item, index == 0) {
                    // order_no is passed as is, even when item is null.
                    Router.getInstance().build("/person/mine/orderdetails").withString("order_no", item?.order_no).navigation(mContext)
                }
            }
        }
    }


    @Composable
    fun createItem(item: OrderBean?, isFirstItem: Boolean, itemClick: (() -> Unit)? = null) {
        OrderCompose(
            item, Modifier.padding(
                start = 12.dp,
                top = if (isFirstItem) 12.dp else 0.dp,
                end = 12.dp,
                bottom = 8.dp
            ), itemClick
        )
    }


    override fun topBarTitle(): String {
        return "订单"
    }

    class NotifyListViewModel : BasePageViewModel<OrderListNetData, OrderBean>() {
        /**
         * lazy creates the Retrofit-style service on the first fetch and reuses it for this view
         * model's lifetime.
         */
        private val mApi by lazy {
            HttpRestManager.getInstance().createService(OrderApi::class.java)
        }

        /**
         * Each access to the getter builds a new lambda. The Int is whatever the paging base class
         * passes for the request.
         */
        override val sourceApiServiceCall: suspend CoroutineScope.(Int) -> HttpResult<OrderListNetData>
            get() = {
                mApi.listMyPayOrders(it)
            }
    }
}
