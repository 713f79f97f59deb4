package com.eltalix.yanxishe.modules.course.entity

import java.io.Serializable

/**
 * @description 项目配置获取渠道id
 *
 */
class ProjectConfig(
    val final_channel: Int,
    val default_channel: Int
) : Serializable
