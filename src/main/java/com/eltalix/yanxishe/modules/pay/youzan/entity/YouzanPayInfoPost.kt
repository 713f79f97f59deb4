package com.eltalix.yanxishe.modules.pay.youzan.entity

import com.eltalix.yanxishe.base.BasePost
import com.youzan.androidsdk.model.trade.TradePayFinishedModel

//有赞支付相关信息
data class YouzanPayInfoPost(
        val pay_info: TradePayFinishedModel? = null):BasePost()
