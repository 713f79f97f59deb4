/*
 * One order as parsed from network data: every text field may be null, the show count defaults to
 * zero, and the invoice and refund buttons are optional.
 */
package com.eltalix.yanxishe.modules.order.entity.net

import com.eltalix.connect.bean.BaseNetData

data class OrderBean (
    val cover_url: String? = null,
    val create_time: String? = null,
    val invoice_btn_obj: BtnObj? = null,
    val order_no: String? = null,
    val order_show_cnt: Int = 0,
    val order_status: String? = null,
    val order_status_desc: String? = null,
    val pay_desc: String? = null,
    val pay_record_desc: String? = null,
    val pay_time: String? = null,
    val refund_btn_obj: BtnObj? = null,
    val refund_time: String? = null,
    val title: String? = null
) : BaseNetData(){

    /**
     * Always false, so an order never signals that more data remains to be fetched.
     */
    override fun hasMoreData(): Boolean {
        return false
    }

    companion object{
        /**
         * Held as text because order_status is a String, so any comparison must use this string
         * form.
         */
        const val ORDER_STATUS_REFUND = "2"
    }
}
