package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

/**
 * Desc: 学习中心-右侧按钮
 */
data class RightTopButton(val text : String? = null,
                          val jump_url : String? = null) : Serializable
