/*
 * Network response carrying a list of tabs plus one separate tab entry.
 */
package com.eltalix.yanxishe.modules.main.entity

import com.eltalix.connect.bean.BaseNetData

class OnLineScheduleUrl(val tab_list: List<TabBean>?, val tab_info: TabBean?): BaseNetData(){
    /**
     * Always returns false, so this response never reports more data.
     */
    override fun hasMoreData(): Boolean = false
}
