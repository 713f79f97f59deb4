/*
 * A constraint block that places an item at the top of its parent, sized to its content.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object HDShareDiscussAiSparkViewKeyWordItemConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            // Linking both start and end to the parent centers the item horizontally.
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            width = Dimension.wrapContent
            height = Dimension.wrapContent
        }
    }
}
