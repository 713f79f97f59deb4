/*
 * Process-wide holder for a study alert Uri until clear() nulls it.
 */
package com.eltalix.yanxishe.modules.manager

import android.net.Uri

/**
 * 学习提醒Uri暂存
 */
object HDStudyAlertUrlManager {

    var studyAlertUri: Uri? = null

    fun clear() {
        studyAlertUri = null
    }
}
