/*
 * Turns each courseware-list response into fragment UI updates: Loading shows the loading
 * indicator and returns early, and only Success passes its data to the fragment's dealData.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net.CoursewareListNetData
import kotlinx.coroutines.flow.FlowCollector

class CoursewareListCollector(private val fragment: TrtcDiscussManagerCoursewareVideoFragment):FlowCollector<ApiResponse<CoursewareListNetData>> {

    override suspend fun emit(value: ApiResponse<CoursewareListNetData>) {
        handleResult(value)
    }

    private suspend fun handleResult(it: ApiResponse<CoursewareListNetData>) {
        if (it is ApiResponse.Loading) {
            fragment.showLoading()
            return
        }

        // Runs for every non-Loading state, failures included, so the progress indicator is hidden
        // and the empty view is enabled even when no data arrives.
        fragment.hideLoadingProgress()
        fragment.mDiscussManagerAdapter.isUseEmpty(true)

        if (it is ApiResponse.Success<CoursewareListNetData>) {
            fragment.dealData(it.data)
        }
    }
}
