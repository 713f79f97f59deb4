/*
 * Serializable entry with a nullable title and a nullable page_url.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class CourseAiQuestion(
        val title: String?,
        val page_url: String?
) : Serializable
