/*
 * Serves as the PPT tab, with type 1. While resumed it collects pptFlow, showing loading on
 * Loading and otherwise hiding it, enabling the empty view and passing Success data to dealData.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.eltalix.yanxishe.connect.ApiResponse

class TrtcDiscussManagerCoursewarePptFragment : TrtcDiscussManagerCoursewareFragment() {

    override fun coursewareType() = 1

    override fun initData(bundle: Bundle?) {
        super.initData(bundle)
        lifecycleScope.launchWhenResumed {
            discussLiveViewModel.pptFlow.collect {
                if (it is ApiResponse.Loading) {
                    showLoading()
                    return@collect
                }
                hideLoadingProgress()
                // From here on an empty list shows the placeholder, including after a failed load.
                mDiscussManagerAdapter.isUseEmpty(true)
                if (it is ApiResponse.Success) {
                    dealData(it.data)
                }
            }
        }
    }
}
