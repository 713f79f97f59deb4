/*
 * Serializable teacher profile: avatar, name and position, each of which may be null.
 */
package com.eltalix.yanxishe.modules.shortVideo.bean

import java.io.Serializable

data class Teacher(
        val head_image: String?, // 老师头像
        val name: String?, // 老师姓名
        val position: String? // 老师职位
) : Serializable
