package com.eltalix.yanxishe.discussroom

import android.view.View

/**
 * Runs the start request; on success hides the start view and shows the AI spark view.
 */
internal class StartFlowJob(private val activity: DiscussRoomV2Activity) {
    suspend fun run() {
        activity.showLoading()
        val isSuccess = activity.discussViewModel.startFlow()
        // Loading hides whether or not the request succeeds; on failure the start view stays
        // visible.
        activity.hideLoadingProgress()
        if (isSuccess) {
            activity.mViewBinding.ivStartFlow.visibility = View.GONE
            // The spark view appears only when room info carries ai_spark.
            if (activity.roomInfo?.ai_spark != null) {
                activity.mViewBinding.webimgAispark.visibility = View.VISIBLE
            }
        }
    }
}
