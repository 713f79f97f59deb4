/*
 * Holds state for one activity and survives configuration changes: the window's first bar colours,
 * the listener flag, and a StateFlow of the latest SystemBarsStatus.
 */
package com.eltalix.yanxishe.tools.system.setting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class SystemBarsViewModel : ViewModel() {
    var statusBarColor: Int?= null
        private set
    private val mutableStatus = MutableStateFlow(SystemBarsStatus())
    val statusFlow = mutableStatus.asStateFlow()

    var navigationBarColor: Int?= null
        private set

    var callbackAttached = false

    fun changeSystemBarsStatus(systemBarsStatus: SystemBarsStatus) {
        // The StateFlow keeps only the newest value and skips one equal to the current value.
        viewModelScope.launch { mutableStatus.emit(systemBarsStatus) }
    }

    fun initBarColors(statusBarColor: Int, navigationBarColor: Int) {
        // Each colour is stored once; later calls leave the cached value untouched.
        if (this.navigationBarColor == null) {
            this.navigationBarColor = navigationBarColor
        }
        if (this.statusBarColor == null) {
            this.statusBarColor = statusBarColor
        }
    }
}
