/*
 * Request body for editing a team's must-see list. The value of edit_type picks whether hope is
 * set, or course_id is added or removed.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net

import com.eltalix.yanxishe.base.BasePost

data class MustSeeEditPost(var edit_type: Int,
                           var team_id: Long,
                           var see_id: Long? = null,
                           var hope: String? = null,
                           var course_id: String? = null) : BasePost() {
    companion object {
        /**
         * These are the accepted edit_type values; optional fields that a given type does not need
         * may stay null.
         */
        const val EDIT_TYPE_HOPE = 0
        const val EDIT_TYPE_ADD_COURSE = 1
        const val EDIT_TYPE_REMOVE_COURSE = 2
    }
}
