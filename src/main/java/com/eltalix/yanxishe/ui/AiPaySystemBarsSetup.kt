package com.eltalix.yanxishe.ui

import com.eltalix.yanxishe.tools.system.setting.configureSystemBars

internal fun AiPayActivity.setupSystemBars() {
    // Dark system bars without status-bar fitting; the light-status-bar callback does nothing.
    configureSystemBars(
        activity = this,
        isDark = true,
        isStatusBackTransparent = false,
        isNeedFitStatus = false,
        statusColorRes = 0,
        navigationColorRes = 0,
        onApplyLightStatusBar = {},
    )
}
