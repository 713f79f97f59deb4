/*
 * Study-setting response data from BaseNetData, adding WeChat follow state, a jump URL,
 * description text and a button status to the settings fields.
 */
package com.eltalix.yanxishe.modules.studying.entity.post

import com.eltalix.connect.bean.BaseNetData

data class StudySettingRes(val wechat_notify: Boolean,
                           val app_notify: Boolean,
                           val wechat_follow: Boolean,
                           val wechat_jump_url: String?,
                           val schedule: StudySettingSchedule?,
                           val desc_text: String?,
                           val button_status: Int) : BaseNetData() {
    /**
     * Always false for this type.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
