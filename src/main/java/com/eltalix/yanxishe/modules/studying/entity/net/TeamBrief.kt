/*
 * Serializable team summary with an owner flag, display fields and optional nested must-see and
 * plan summaries.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class TeamBrief(var is_owner : Int = 0,
                     var head_img : String? = null,
                     var team_name : String? = null,
                     var jump_url : String? = null,
                     var team_id : Long = 0,
                     var must_see_obj : MustSeeBrief? = null,
                     var plan_obj : PlanBrief? = null) : Serializable {

    /**
     * True only when is_owner equals 1; the default 0 returns false.
     */
    fun isOwner() : Boolean = is_owner == 1

    companion object {
        /**
         * Same value PlanBrief.hasNotice tests for notice_state, though that method compares
         * against a literal 2.
         */
        const val NOTICE_STATE_HAS_NOTICE = 2
    }
}
