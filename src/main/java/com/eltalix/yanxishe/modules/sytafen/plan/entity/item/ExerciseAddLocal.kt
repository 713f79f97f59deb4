/*
 * Serializable exercise entry: an operation type plus the exercise's id, source, title, course and
 * explain text.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import java.io.Serializable

data class ExerciseAddLocal(
    var oper_type:Int?,
    var course_id:String?,//课程id
    var exercise_id:Long?,
    var exercise_source:Int?,
    var exercise_title: String?,//名称
    var exercise_explain: String?
) : Serializable
