/*
 * Works as a (DrawScope) -> Unit and strokes one gray 1 dp line across the full width at y = 0.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

// Draws a dashed divider line along the top edge.
internal object HDShareDiscussAiSparkViewDashedLineDrawer : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        with(drawScope) {
            // The dash pattern is 10 px drawn and 5 px gap, starting at phase 0. These are pixels,
            // not dp.
            val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 5f), 0f)
            drawLine(
                color = Color(0xFFD8D8D8),
                start = Offset(0f, 0f),
                end = Offset(size.width, 0f),
                strokeWidth = 1.dp.toPx(),
                pathEffect = pathEffect
            )
        }
    }
}
