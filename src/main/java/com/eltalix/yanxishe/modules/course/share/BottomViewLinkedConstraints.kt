/*
 * Constrains a composable to the parent's top, start and end, with its bottom edge tied to the top
 * of bottomView.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * 与父容器顶部及左右对齐，底边对齐到 [bottomView] 顶边，宽高填满约束。
 */
internal class BottomViewLinkedConstraints(
    private val bottomView: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(bottomView.top)
        // fillToConstraints makes both width and height follow the four links above rather than
        // the content size.
        scope.height = Dimension.fillToConstraints
        scope.width = Dimension.fillToConstraints
    }
}
