/*
 * Carries the texts and jump link returned after a course is received, and reports that there are
 * no further pages.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import com.eltalix.connect.bean.BaseNetData

data class ReceiveCourseSuccessNetData(
    var title:String? = null,
    var subtitle:String? = null,
    var btn_text:String? = null,
    var jump_url:String? = null
) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return false
    }

}
