/*
 * Serializable tab entry pairing a type and title with a right-top button that must be supplied.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class TabData(var type : String? = null,
                   var title : String? = null,
                   var right_top_button : RightTopButton) : Serializable {
    /**
     * String constants for tab kinds; type itself stays an unconstrained nullable string.
     */
    companion object {
        const val TYPE_APPRAISE = "appraise"
        const val TYPE_COURSE = "course"
    }
}
