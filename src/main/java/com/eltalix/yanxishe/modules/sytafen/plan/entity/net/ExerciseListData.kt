/*
 * Response body wrapping the exercise_list array of exercise summaries.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

data class ExerciseListData(
        @SerializedName("exercise_list")
        var exerciseList: List<ExeciseSimpleInfo>?
) : BaseNetData() {
    /**
     * Returns false whatever the list holds, so callers treat the response as one page.
     */
    override fun hasMoreData(): Boolean {
        return false
    }
}
