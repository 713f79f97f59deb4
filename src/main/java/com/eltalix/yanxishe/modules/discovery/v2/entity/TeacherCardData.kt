/*
 * Serializable avatar, name and title for one entry in a teacher card's list.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import java.io.Serializable

data class TeacherCardData(
        val avatar: String? = null,
        val name: String? = null,
        val title: String? = null
): Serializable
