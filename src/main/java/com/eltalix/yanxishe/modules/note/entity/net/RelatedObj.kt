/*
 * Serializable record of one related item: id, integer type, titles, content, icon and jump
 * address, all nullable, with strings defaulting to empty and type to 0.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import java.io.Serializable

data class RelatedObj(
        /** 小图地址 **/
        var icon: String? = "",
        /** 跳转地址 **/
        var jump_url: String? = "",
        /** 内容 **/
        var obj_content: String? = "",
        /** 关联内容id **/
        var obj_id: String? = "",
        /** 关联内容类型 **/
        var obj_type: Int? = 0,
        /** 副标题 **/
        var sub_title: String? = "",
        /** 标题 **/
        var title: String? = ""
) : Serializable
