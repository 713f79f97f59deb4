/*
 * Holds order payment data: the raw order_pay_info JSON plus a mutable payChannel, and hasMoreData
 * always reports false.
 */
package com.eltalix.yanxishe.modules.pay.bean

import com.google.gson.JsonObject
import com.eltalix.connect.bean.BaseNetData

data class PayOrderInfo(
    val order_pay_info: JsonObject,
    var payChannel: String

) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }


}
