/*
 * Constrains the content area to the parent's top, start and end, with its bottom tied to
 * bottomView; only height is set to fill the constraints, and width keeps its default.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 内容区在 [bottomView] 之上：与父容器顶侧与左右对齐，底边落在 [bottomView] 顶边略下（负 margin）。
 */
internal class ContentAboveBottomViewConstraints(
    private val bottomView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        // The margin of -8.dp puts the bottom edge 8 dp below bottomView's top, so the content
        // overlaps that view by 8 dp.
        scope.bottom.linkTo(bottomView.top, margin = (-8).dp)
        scope.height = Dimension.fillToConstraints
    }
}
