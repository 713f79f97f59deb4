/*
 * Serializable plan summary whose integer flags are read through the helper methods below.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class PlanBrief(var has_plan : Int = 0,
                     var notice_state : Int = 0,
                     var jump_url : String? = null,
                     var task_title : String? = null,
                     var back_ground_img : String? = null,
                     var content_no : String? = null,
                     var content_type : String? = null) : Serializable {

    /**
     * Only a notice_state of exactly 2 counts as a notice; the default 0 gives false.
     */
    fun hasNotice() : Boolean = notice_state ==2

    /**
     * True only when has_plan equals 1, so the default 0 means no plan.
     */
    fun hasPlan() : Boolean = has_plan == 1
}
