/*
 * Sends a course add or remove request through the plan edit API and reflects a success in the
 * activity's task adapter. Adding appends the first returned course as a type-1 task and toasts
 * whether it brought default exercises; removing drops the matching type-1 item. Non-success
 * results leave the list untouched.
 */
package com.eltalix.yanxishe.modules.sytafen.plan

import com.eltalix.astonmartin.ToastUtils
import com.eltalix.connect.kotlinex.apiCall
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.CourseOperation
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanTaskLocal

internal suspend fun SytafenPlanEditActivity.daoCourse(addOper: Boolean, courseId: String?, courseOper: CourseOperation) {
    val ret = apiCall(showError = true) {
        getPlanEditApi().operateCourse(courseOper)
    }

    when(ret) {
        is ApiResponse.Success -> {
            if (addOper) {

                // An empty or missing course list on success means nothing is appended and no
                // toast is shown.
                val needToRefresh = ret.data?.courseList.isNullOrEmpty()

                if (!needToRefresh) {

                    val course = ret.data?.courseList!!.get(0)
                    val local = PlanTaskLocal(
                        type = 1,
                        courseTask = course,
                        liveTask = null
                    )

                    planTaskAdapter.addData(local)

                    val exerciseEmpty = course.defaultExecises.isNullOrEmpty()

                    if (!exerciseEmpty) {
                        ToastUtils.showShortStatus("已为你自动选择该课程课后练习，你可替换和删除！", ToastUtils.ToastStatus.NORMAL)
                    }

                    if (exerciseEmpty) {
                        ToastUtils.showShortStatus("该课程无自带练习题，请自定义练习题！", ToastUtils.ToastStatus.NORMAL)
                    }
                }

            } else {
                // Removal does nothing when no item of type 1 with this id is found.
                planTaskAdapter.findItemPosition(1, courseId)?.let {
                    planTaskAdapter.remove(it)
                }
            }
        }
        else -> {}
    }
}
