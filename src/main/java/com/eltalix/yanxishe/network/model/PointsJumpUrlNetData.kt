/*
 * Holds the page URLs for points-related screens. Each URL is nullable and defaults to null, and
 * hasMoreData always reports false.
 */
package com.eltalix.yanxishe.network.model

import com.eltalix.connect.bean.BaseNetData

/**
 * 积分相关页面的跳转地址
 */
class PointsJumpUrlNetData(
   val pay_url: String? = null, // 支付页面
   val rule_url: String? = null, //规则页面
   val recharge_url: String? = null, //充值页面
   val subscribe_url: String? = null, //订阅页面
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
