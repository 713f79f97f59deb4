/*
 * Draws a fixed-width row of star images for a fractional rating. Each slot first gets the empty
 * icon, then the filled icon cropped from the left to the share of that star the rating covers.
 * Both bitmaps are loaded from drawable resources during composition and painted in the Box's
 * drawBehind.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.imageResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.mysong.share.R

@Composable
fun ShareFloatRatingBar(
    modifier: Modifier = Modifier,
    rating: Float,
    starSize: Dp = 16.dp,
    starsPadding: Dp = 0.dp,
    numberOfStars: Int = 5,
    @DrawableRes starBackgroundIconId: Int = R.mipmap.icon_replay_big_star_empty,
    @DrawableRes starForegroundIconId: Int = R.mipmap.icon_replay_big_star_fill,
    contentDescription: String? = "rating",
) {
    val starBgIcon = ImageBitmap.imageResource(starBackgroundIconId)
    val starFgIcon = ImageBitmap.imageResource(starForegroundIconId)

    // Width is the stars plus the gaps between them, e.g. 5 stars of 16dp with 4dp padding give 80
    // + 16 = 96dp.
    Box(modifier.width(numberOfStars * starSize + (numberOfStars - 1) * starsPadding).height(starSize).drawBehind {
        for (i in 0 until numberOfStars) {
            drawImage(starBgIcon, srcOffset = IntOffset.Zero, srcSize = IntSize(starBgIcon.width, starBgIcon.height), dstOffset = IntOffset((i * (starSize.toPx() + starsPadding.toPx())).toInt(), 0), dstSize = IntSize(starSize.toPx().toInt(), starSize.toPx().toInt()))
            // Fraction of this star covered by the rating; the foreground icon is clipped to it
            val starRating = when {
                // With rating 3.4, stars 0 to 2 get 1, star 3 gets about 0.4 and star 4 gets 0, so
                // a rating at or below i leaves that star empty.
                rating > i + 1 -> 1f
                rating > i -> rating - i
                else -> 0f
            }
            // Source and destination widths are both scaled by the fraction, so the fill is
            // cropped, not squeezed; a 16px star at 0.4 draws 6px after truncation.
            if(starRating > 0f) drawImage(starFgIcon, srcOffset = IntOffset.Zero, srcSize = IntSize((starFgIcon.width * starRating).toInt(), starFgIcon.height), dstOffset = IntOffset(((i) * (starSize.toPx() + starsPadding.toPx())).toInt(), 0), dstSize = IntSize((starSize.toPx() * starRating).toInt(), starSize.toPx().toInt()))
        }
    })
}
