/*
 * Carries the payment-rights configuration from the network. Every field is nullable and defaults
 * to null, and hasMoreData always returns false.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

data class PayRightConfNetData(
    val rights_title: List<RightsTitle>? = null,
    val right_data: List<RightData>? = null,
    val bottom_title: String? = null,
    val month_price:String? = null,
    val year_price:String? = null,
    val bottom_page_url:String? = null,
) : BaseNetData(){
    override fun hasMoreData(): Boolean =false
}
