/*
 * Carries a nullable jump_url and a refresh_privileges number that defaults to 0, and always
 * reports that no more data follows.
 */
package com.eltalix.yanxishe.modules.pay.youzan.entity

import com.eltalix.connect.bean.BaseNetData

data class YzPaySuccessJumpInfo(
        val jump_url: String? = null,
        val refresh_privileges: Int = 0
):BaseNetData(){
    override fun hasMoreData(): Boolean {
        return false
    }
}
