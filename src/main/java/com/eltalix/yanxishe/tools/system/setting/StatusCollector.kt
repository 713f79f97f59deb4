/*
 * Wraps the nullable onAction lambda as a FlowCollector, passing each emitted SystemBarsStatus to
 * it; with a null lambda the values are dropped.
 */
package com.eltalix.yanxishe.tools.system.setting

import kotlinx.coroutines.flow.FlowCollector

class StatusCollector(private val onAction: ((SystemBarsStatus) -> Unit)?) :
    FlowCollector<SystemBarsStatus> {
    private suspend fun onStatusChanged(status: SystemBarsStatus) {
        onAction?.invoke(status)
    }

    override suspend fun emit(value: SystemBarsStatus) {
        onStatusChanged(value)
    }
}
