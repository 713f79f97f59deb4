package com.eltalix.yanxishe.entity

import java.io.Serializable

/**
 *@title CourseAIObj
 */
data class CourseAIObj(val follow_up_list: List<CourseAiQuestion>?) : Serializable
