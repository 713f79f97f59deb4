/*
 * Serializable record of one interaction entry; unlike the empty-string text fields, icon defaults
 * to null and answer_cnt to 0.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import java.io.Serializable

data class Strawberry(
        /** 内容 **/
        var content: String? = "",
        /** 标题 **/
        var title: String? = "",
        /** id **/
        var id: String? = "",
        /** 图标 **/
        var icon: String? = null,
        /** 个数 **/
        var answer_cnt: Int? = 0

) : Serializable
