/*
 * Semantics block that assigns a ConstraintLayout Measurer to the designInfoProvider semantics
 * property, so the layout's design info is exposed through the semantics tree.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.designInfoProvider

/**
 * 将 ConstraintLayout 的 [Measurer] 设为语义中的设计信息提供者。
 */
internal class ConstraintLayoutDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        semantics.designInfoProvider = measurer
    }
}
