/*
 * Network response carrying the play list; hasMoreData always returns false.
 */
package com.eltalix.yanxishe.modules.shortVideo.bean

import com.eltalix.connect.bean.BaseNetData

data class HDShortVideoResData(
        val play_list: List<HDShortVideoPlayData>?,
) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }
}
