/*
 * Wraps one card as a network result that never reports further pages.
 */
package com.eltalix.yanxishe.modules.chat.entity

import com.eltalix.connect.bean.BaseNetData

data class CommonCardDataWrap(

        val common_card_data: CommonCardData

) : BaseNetData() {

    override fun hasMoreData(): Boolean {

        return false
    }
}
