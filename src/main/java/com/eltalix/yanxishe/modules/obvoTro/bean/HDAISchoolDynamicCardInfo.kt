/*
 * Holds one serializable dynamic card made of nullable head and content data, plus a jump flag
 * that defaults to 0.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

data class HDAISchoolDynamicCardInfo(
        /** Head数据*/
        val head_base: HDAISchoolDynamicHeadInfo?,
        /** Content数据*/
        val dynamic: HDAISchoolDynamicContentInfo?,
        /** 是否允许跳转*/
        var allow_jump: Int? = 0
) : Serializable {



}
