/*
 * Turns each emitted request state into loading feedback on the host activity. Loading shows the
 * spinner, and Success and Failure hide it. A Failure whose request code is 0 also closes the
 * fragment. Null or any other state does nothing, and the activity is touched only when it is an
 * AbsBaseActivity.
 */
package com.eltalix.yanxishe.modules.coin

import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.connect.ApiResponse
import kotlinx.coroutines.flow.FlowCollector

internal class ConnectStateCollector<T>(
    private val fragment: CoinReChargeFragment
) : FlowCollector<T> {

    private suspend fun handleConnectState(it: ApiResponse<Int>?) {
        when (it) {
            is ApiResponse.Loading -> {
                if (fragment.activity is AbsBaseActivity){
                    (fragment.activity as AbsBaseActivity).showLoading()
                }
                return
            }
            is ApiResponse.Success -> {
                if (fragment.activity is AbsBaseActivity){
                    (fragment.activity as AbsBaseActivity).hideLoadingProgress()
                }
                return
            }
            is ApiResponse.Failure -> {
                if (fragment.activity is AbsBaseActivity){
                    (fragment.activity as AbsBaseActivity).hideLoadingProgress()
                }
                // Only request code 0 closes the dialog; any other failure code leaves it open
                // with the spinner hidden.
                if (it.requestCode == 0) {
                    fragment.dismissAllowingStateLoss()
                }
            }
            else -> {}
        }
    }

    override suspend fun emit(value: T) {
        // Unchecked cast: null is accepted, but a value that is not an ApiResponse throws
        // ClassCastException.
        handleConnectState(value as ApiResponse<Int>?)
    }
}
