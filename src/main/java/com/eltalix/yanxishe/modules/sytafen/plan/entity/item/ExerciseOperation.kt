/*
 * Post body that sends a list of exercise entries for one plan and one team.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.yanxishe.base.BasePost

data class ExerciseOperation(
    var plan_id:Long?,//计划id
    var team_id: Long?,
    var exercise_list:List<ExerciseAddLocal>?,

            ) : BasePost()
