/*
 * Turns each payment-state emission into loading feedback on the host activity, touching it only
 * when it is an AbsBaseActivity. Unlike ConnectStateCollector, a failure never closes the dialog,
 * and only Success does.
 */
package com.eltalix.yanxishe.modules.coin

import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStateCollector<T>(
    private val fragment: CoinReChargeFragment
) : FlowCollector<T> {

    private suspend fun handleLoadingState(it: ApiResponse<Int>) {
        // On success the loading is hidden first, then the recharge dialog closes; any other
        // non-loading state hides the loading.
        if (it is ApiResponse.Success) {
            if (fragment.activity is AbsBaseActivity){
                (fragment.activity as AbsBaseActivity).hideLoadingProgress()
            }
//            关闭充值页面
            fragment.dismissAllowingStateLoss()
        } else if (it is ApiResponse.Loading) {
            // Loading passes a caption to showLoading, while ConnectStateCollector shows the
            // spinner with no caption.
            if (fragment.activity is AbsBaseActivity){
                (fragment.activity as AbsBaseActivity).showLoading("充值中")
            }
        } else {
            if (fragment.activity is AbsBaseActivity){
                (fragment.activity as AbsBaseActivity).hideLoadingProgress()
            }
        }
    }

    override suspend fun emit(value: T) {
        // The cast is to a non-null ApiResponse<Int>, so a null emission throws instead of being
        // ignored.
        handleLoadingState(value as ApiResponse<Int>)
    }

}
