package com.eltalix.yanxishe.modules.studying.entity.item

import java.io.Serializable

/**
 *
 * 作者评估作者信息
 * @param user_id id
 * @param user_name 作者名字
 * @param head_img 作者头像
 *
 */
data class CardStudyAuthor(
        val user_id: String?,
        val user_name: String?,
        var head_img: String?
) : Serializable
