/*
 * Routes the room-info request result to the activity. On success the data goes to
 * onRoomInfoLoaded. On failure the loading progress is hidden and an error dialog is shown, with
 * its text chosen from the failure's cause. A result that is neither subtype is ignored.
 */
package com.eltalix.yanxishe.discussroom

import com.eltalix.connect.exceptions.ApiException
import com.eltalix.yanxishe.connect.ApiResponse
import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Info
import app.common.NetworkUtils
import kotlinx.coroutines.flow.FlowCollector

internal class DiscussRoomInfoCollector(
    private val activity: DiscussRoomV2Activity
) : FlowCollector<ApiResponse<DiscussRoomV2Info>> {
    override suspend fun emit(value: ApiResponse<DiscussRoomV2Info>) {
        handleResult(value)
    }

    private fun handleResult(result: ApiResponse<DiscussRoomV2Info>) {
        if (result is ApiResponse.Success) {
            activity.onRoomInfoLoaded(result.data)
        } else if (result is ApiResponse.Failure) {
            activity.hideLoadingProgress()
            var errorText = "网络异常，请检查网络设备，或尝试重新加入"
            val throwable = result.throwable
            // The API exception's own message is used when it has one. Otherwise, if the network
            // is connected, the retry prompt is used, and with no network the default text stays.
            if (throwable is ApiException) {
                errorText = throwable.message ?: errorText
            } else if (NetworkUtils.isNetworkConnected()) {
                errorText = "进入探索流房间失败，是否重试"
            }
            activity.showErrorDialog(errorText)
        }
    }
}
