/*
 * A constraint block that pins a fixed 20 dp square to the top-end corner of the referenced text,
 * so the two overlap.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * textId must be a reference within the same ConstraintLayout as the constrained item.
 */
internal class HDShareDiscussAiSparkViewKeyWordIconConstraints(private val textId: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            end.linkTo(textId.end)
            top.linkTo(textId.top)
            width = Dimension.value(20.dp)
            height = Dimension.value(20.dp)
        }
    }
}
