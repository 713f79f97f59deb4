/*
 * Carries alert title, content and toast text plus auto-add flags, and hasMoreData always returns
 * false.
 */
package com.eltalix.yanxishe.modules.course.entity

import com.eltalix.connect.bean.BaseNetData

data class CourseAlert(
    /** 是否自动加到在学的弹窗 */
    val first_auto_add_alert: Int,
    /** 在学是否是自动加的 */
    val auto_add_studying: Boolean = false,
    var alert_title: String?,
    val alert_content: String?,
    var toast_content: String?
) : BaseNetData() {
    override fun hasMoreData() = false
}
