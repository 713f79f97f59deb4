/*
 * Builds a list that starts with exactly one ExerciseAddLocal made from the given ids. Its first
 * value is 1 for a bind operation and 2 otherwise. As an ArrayList, it can still take more items
 * later.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.ExerciseAddLocal

class ExerciseOperList(
    isBindOperation: Boolean,
    exerciseId: String?,
    courseId: Long?,
    projTutorExerciseRelationId: Int?,
    courseReportId: String?,
    userCourseRecordId: String?
) : ArrayList<ExerciseAddLocal>() {
    init {
        add(
            ExerciseAddLocal(
                if (isBindOperation) 1 else 2,
                exerciseId,
                courseId,
                projTutorExerciseRelationId,
                courseReportId,
                userCourseRecordId
            )
        )

    }
}
