package com.eltalix.yanxishe.base.compose

import android.graphics.BlurMaskFilter
import androidx.compose.ui.draw.DrawModifier
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

/**
 * The shadow that withShadow/applyShadow put behind the content: the shape's bounds (rounded by
 * its top-left corner when the shape is rounded) in the shadow's colour, moved by its offset and
 * blurred by its blur radius.
 */
class ShadowModifier(private val shadow: Shadow, private val shape: Shape) : DrawModifier {

    override fun ContentDrawScope.draw() {
        val outline = shape.createOutline(size, layoutDirection, this)
        val bounds = outline.bounds
        val radius = (outline as? Outline.Rounded)?.roundRect?.topLeftCornerRadius?.x ?: 0f
        val paint = android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG)
        paint.color = shadow.color.toArgb()
        if (shadow.blurRadius > 0f) {
            paint.maskFilter = BlurMaskFilter(shadow.blurRadius, BlurMaskFilter.Blur.NORMAL)
        }
        drawIntoCanvas { canvas ->
            canvas.nativeCanvas.drawRoundRect(
                bounds.left + shadow.offset.x, bounds.top + shadow.offset.y,
                bounds.right + shadow.offset.x, bounds.bottom + shadow.offset.y,
                radius, radius, paint
            )
        }
        drawContent()
    }
}
