/*
 * Response wrapping one nullable course_new_wrap member display item, mapped by Gson from that
 * JSON key. hasMoreData always returns false, so it reports no further pages.
 */
package com.eltalix.yanxishe.modules.course.content.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.member.bean.HDMemberDisplayItem

data class FrontNewCourseData(@SerializedName("course_new_wrap") val courseNewWrap: HDMemberDisplayItem?) :
    BaseNetData() {

    override fun hasMoreData(): Boolean =false
}
