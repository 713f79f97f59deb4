/*
 * Holds one composable lambda, run inside a ColumnScope, that shows a single fixed text label
 * listing payment-record methods.
 */
package com.eltalix.yanxishe.modules.order.composeview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object OrderComposeKt{

    val orderComposeLambda: @Composable ColumnScope.() -> Unit = {
        Text("支付记录：微信支付/苹果支付/支付宝支付/其它")
    }


}
