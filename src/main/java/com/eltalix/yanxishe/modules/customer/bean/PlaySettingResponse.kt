/*
 * Carries the two play-setting flags from a network response as a BaseNetData subtype.
 */
package com.eltalix.yanxishe.modules.customer.bean

import com.eltalix.connect.bean.BaseNetData

data class PlaySettingResponse(val auto_add_studying : Boolean,//是否自动添加听过的课程到正在学习课程中
                               val continue_play : Boolean//进入 App 后，是否从上次停止的地方继续播放
                               ): BaseNetData() {
    /**
     * Always returns false, whatever the flags hold.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
