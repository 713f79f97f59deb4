/*
 * Pins a composable to the parent's start, end and bottom; top and size are left unset, so the
 * view sits at the bottom edge.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.constraintlayout.compose.ConstrainScope

/**
 * 将视图固定在父容器左右与底边；单例无捕获。
 */
internal object ParentEdgesConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
