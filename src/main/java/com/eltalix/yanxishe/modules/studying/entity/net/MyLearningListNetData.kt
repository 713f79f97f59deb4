/*
 * Holds the learning card list response and always reports no further pages.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.connect.bean.BaseNetData

data class MyLearningListNetData(var card_list :  List<MeStudyCardData>? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean = false
}
