package com.eltalix.yanxishe.ui

import com.eltalix.yanxishe.tools.system.setting.configureSystemBars

internal fun AiPayActivity.setupSystemBars() {
    // Dark system bars without status-bar fitting; the bars-status callback does nothing.
    configureSystemBars(
        isFitsSystemWindows = true,
        isLightStatusBar = false,
        isLightNavigationBar = false,
        statusBarColor = 0,
        navigationBarColor = 0,
        onAction = {},
    )
}
