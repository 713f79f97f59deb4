/*
 * Loads the coin-recharge goods list, submits a pay order for a chosen goods item and channel, and
 * drives the post-payment success sequence. Each action runs in viewModelScope and reports
 * progress through shared flows, while the goods list is held in a StateFlow. Loading goods and
 * submitting an order both report through buyStateFlow. The shared flows have no replay, so values
 * emitted while nothing is collecting are lost.
 */
package com.eltalix.yanxishe.modules.pay.helper

import android.content.Intent
import account.AccountManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.event.RxBus
import app.http.HttpRestManager
import app.pay.PayUtils
import app.pay.net.GoodsPayApi
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.pay.bean.PayOrderInfo
import com.eltalix.yanxishe.modules.pay.model.net.Goods
import com.eltalix.yanxishe.modules.pay.model.net.YanzhiGoodsNetData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class CoinRechargeViewModel : ViewModel() {
    
    /**
     * The service is created on first use, not at construction.
     */
    private val api: GoodsPayApi by lazy {
        HttpRestManager.getInstance().createService(GoodsPayApi::class.java)
    }

    /**
     * Stays null until loadData succeeds, and is reset to null by pingppSuccess.
     */
    private val goodsState = MutableStateFlow<YanzhiGoodsNetData?>(null)
    val goodsFlow: StateFlow<YanzhiGoodsNetData?> = goodsState.asStateFlow()

    //支付订单发起flow
    val payOrderFlow = MutableSharedFlow<PayOrderInfo>()

    //支付状态
    val payStateFlow = MutableSharedFlow<ApiResponse<Int>>()

    //获取商品状态
    val buyStateFlow = MutableSharedFlow<ApiResponse<Int>>()

    //用户协议选中状态
    val checkStateFlow = MutableSharedFlow<Boolean>()

    //提示文案
    val toastFlow = MutableSharedFlow<String>()

    /**
     * 设置用户协议选中状态
     */
    fun agreementAction(isCheck: Boolean) {
        viewModelScope.launch {
            checkStateFlow.emit(isCheck)
        }
    }

    fun buyAction(goods: Goods,payChannel: String) {
        // An unavailable channel returns quietly, with no loading or failure state emitted.
        if (!PayUtils.isPayChannelAvailable(payChannel)) return

        viewModelScope.launch {
            // Starting a purchase marks the agreement as checked for collectors of checkStateFlow.
            checkStateFlow.emit(true)
            buyStateFlow.emit(ApiResponse.Loading)

            val request = mapOf(
                "user_id" to AccountManager.getInstance().uid2,
                "sku_mode" to goods.product_id,
                "channel" to payChannel
            )

            when (val orderResp = apiCall(showError = true) { api.submitPayOrder(request) }) {
                is ApiResponse.Success -> {
                    buyStateFlow.emit(ApiResponse.Success(1))
                    // The channel is stored on the returned order before it is emitted, so
                    // payOrderFlow collectors receive it with the order. If data is null, success
                    // is still reported but no order is emitted.
                    orderResp.data?.payChannel = payChannel
                    orderResp.data?.let { payOrderFlow.emit(it) }
                }
                is ApiResponse.Failure -> {
                    // Order failures carry 1 as the second argument, while loadData failures carry
                    // 0.
                    buyStateFlow.emit(ApiResponse.Failure(orderResp.throwable,1))
                }
                else -> {}
            }
        }
    }

    //获取页面数据
    fun loadData() {
        viewModelScope.launch {
            buyStateFlow.emit(ApiResponse.Loading)

            when(val response = apiCall(showError = true) {api.fetchGoods(AccountManager.getInstance().uid2)}){
                is ApiResponse.Success -> {
                    buyStateFlow.emit(ApiResponse.Success(1))
                    goodsState.value = response.data
                }
                is ApiResponse.Failure -> {
                    buyStateFlow.emit(ApiResponse.Failure(response.throwable,0))
                }
                else -> {}
            }
        }
    }

    /**
     * 支付成功操作
     */
    fun pingppSuccess() {
        viewModelScope.launch {
            payStateFlow.emit(ApiResponse.Loading)
            // Clearing the goods makes goodsFlow emit null until the next loadData.
            goodsState.value = null

            //延迟2秒
            delay(2000)

            //通知支付成功
            RxBus.getInstance().post(Intent("COIN_RECHARGE_PAY_SUCCESS"))

            // Success is reported only after the two-second delay and the RxBus broadcast.
            payStateFlow.emit(ApiResponse.Success(1))
        }
    }

}
