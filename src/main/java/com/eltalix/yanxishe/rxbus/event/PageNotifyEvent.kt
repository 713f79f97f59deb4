/*
 * Bus event listing the page ids that should react. Receivers test membership with isTarget, test
 * the refresh action by name, and treat needPosition 1 as true.
 */
package com.eltalix.yanxishe.rxbus.event

import android.text.TextUtils
import com.eltalix.broadcast.BaseEvent

/**
 * 需要刷新的页面列表
 */
data class PageNotifyEvent(var actionName: String? = "", var pageIdList: List<String>, var needPosition: Int = 0) : BaseEvent() {
    fun isNeedPosition(): Boolean {
        return this.needPosition == 1
    }

    fun isRefreshAction(): Boolean {
        return TextUtils.equals("kHDGlobalRefreshNotify", this.actionName)
    }

    /**
     * A null page id never matches.
     */
    fun isTarget(pageId: String?): Boolean {
        if (pageId == null) return false
        if (pageIdList.contains(pageId)) {
            return true
        }
        return false
    }
}
