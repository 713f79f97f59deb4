/*
 * Holds one shared countdown value and close-discuss flag as a StateFlow, kept in a ViewModelStore
 * owned by the companion object rather than by any screen. Callers go through the companion's
 * startFlowTiming and reset. These fetch the single instance from that store and write a new
 * FlowTimingState, which observers receive through stateFlow.
 */
package com.eltalix.yanxishe.discussroom.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

// Lives in a process-wide ViewModelStore so every screen shares the same timing state.
class GlobalFlowTimingViewModel : ViewModel() {
    companion object {
        private val globalFlowTimingStoreOwner: ViewModelStoreOwner =
            object : ViewModelStoreOwner {
                // The store is created lazily, on the first getInstance or getStoreOwner access.
                private val mViewModelStore by lazy {
                    ViewModelStore()
                }

                override val viewModelStore: ViewModelStore
                    get() = mViewModelStore

            }

        fun getInstance(): GlobalFlowTimingViewModel {
            // ViewModelProvider hands back the instance already held in the store, creating one
            // only on the first call, so every caller shares the same object.
            return ViewModelProvider(getStoreOwner()).get(GlobalFlowTimingViewModel::class.java)
        }

        fun getStoreOwner(): ViewModelStoreOwner {
            return globalFlowTimingStoreOwner
        }

        fun startFlowTiming(countDownTimerData: Long, closeDiscuss: Boolean) {
            getInstance().onFlowTiming(countDownTimerData, closeDiscuss)
        }

        fun reset() {
            getInstance().reset()
        }
    }

    /**
     * The initial value matches reset(). StateFlow skips values equal to the current one, so
     * collectors see nothing when reset() runs on an already reset state, or when identical timing
     * is set twice.
     */
    private val state = MutableStateFlow(FlowTimingState(0, false))
    val stateFlow: StateFlow<FlowTimingState> = state.asStateFlow()

    data class FlowTimingState(val countDownTimerData: Long, val closeDiscuss: Boolean)


    fun onFlowTiming(countDownTimerData: Long, closeDiscuss: Boolean) {
        // The value is set right away, so a reset() made after this call takes effect in order.
        state.value = FlowTimingState(countDownTimerData, closeDiscuss)
    }

    fun reset() {
        state.value = FlowTimingState(0, false)
    }

}
