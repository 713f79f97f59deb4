/*
 * Models rich inline content as a closed set of three immutable variants: styled text, an image
 * fetched by URL, and text on a shaped, padded background. Because the interface is sealed, a
 * `when` over ContentItem2 can cover every variant without an else branch.
 */
package com.eltalix.yanxishe.base.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

sealed interface ContentItem2 {
    /**
     * A null backgroundColor or onClick leaves that option unset. Data-class equality compares
     * lambdas by reference, so two items built with separate lambdas are unequal.
     */
    data class TextItem(
        val text: String,
        val color: Color = Color.Black,
        val backgroundColor: Color? = null,
        val fontSize: TextUnit = 14.sp,
        val fontWeight: FontWeight = FontWeight.Normal,
        val onClick: (() -> Unit)? = null,
        val isUnderlined: Boolean = false
    ) : ContentItem2

    /**
     * fontSize is a plain Int here, unlike the TextUnit used by both text variants.
     */
    data class ImageItem(
        val imageUrl: String,
        val contentDescription: String? = null,
        val fontSize: Int = 14,
        val scale: Float = 1f
    ) : ContentItem2

    /**
     * Default padding is 8.dp horizontal and 0.dp vertical; backgroundColor is non-null and
     * defaults to Transparent.
     */
    data class BackgroundTextItem(
        val text: String,
        val color: Color = Color.Black,
        val backgroundColor: Color = Color.Transparent,
        val shape: Shape = RectangleShape,
        val padding: PaddingValues = PaddingValues(8.dp, 0.dp),
        val margin: PaddingValues = PaddingValues(0.dp, 0.dp),
        val fontSize: TextUnit = 14.sp,
        val fontWeight: FontWeight = FontWeight.Normal,
        val onClick: (() -> Unit)? = null
    ) : ContentItem2
}
