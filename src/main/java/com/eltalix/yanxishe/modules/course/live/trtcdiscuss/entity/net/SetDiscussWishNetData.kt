/*
 * Holds the response to setting a discussion wish, with the group_finished string and a wish flag
 * that defaults to 1.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import com.eltalix.connect.bean.BaseNetData

data class SetDiscussWishNetData(val group_finished: String) : BaseNetData() {

     var wish:Int = 1

    override fun hasMoreData(): Boolean {
        return false
    }

}
