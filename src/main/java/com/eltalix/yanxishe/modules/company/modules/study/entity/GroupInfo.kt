package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

/**
 * 群信息
 */
data class GroupInfo(
    val group_name: String?,
    val group_id: String?
) : Serializable
