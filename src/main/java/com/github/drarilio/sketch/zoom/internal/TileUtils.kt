package com.github.drarilio.sketch.zoom.internal

import android.graphics.Rect
import com.github.drarilio.sketch.decode.internal.maxBitmapSize
import com.github.drarilio.sketch.util.Size
import com.github.drarilio.sketch.zoom.Tile
import kotlin.math.abs
import kotlin.math.ceil

/**
 * Whether both sizes have the same aspect ratio, rounded to two decimals and allowing a difference of up to 0.5
 */
internal fun a(
    imageWidth: Int, imageHeight: Int, drawableWidth: Int, drawableHeight: Int
): Boolean {
    // With a zero height the ratio is infinite or NaN, so the check depends on how format(2) treats
    // those values.
    val imageAspectRatio = imageWidth.toFloat() / imageHeight
    val drawableAspectRatio = drawableWidth.toFloat() / drawableHeight
    val imageAspectRatio2 = imageAspectRatio.format(2)
    val drawableAspectRatio2 = drawableAspectRatio.format(2)
    val difference = abs(imageAspectRatio2 - drawableAspectRatio2).format(2)
    return difference <= 0.5f
}

/**
 * Whether the two rectangles overlap
 */
internal infix fun Rect.b(other: Rect): Boolean {
    // The comparisons are strict, so rectangles that only share an edge or a corner do not count
    // as overlapping.
    return left < other.right && right > other.left && top < other.bottom && bottom > other.top
}

/**
 * Compute the largest power-of-two sample size that the image width still covers at the scaled drawable width
 */
internal fun c(
    imageWidth: Int, imageHeight: Int,
    drawableWidth: Int, drawableHeight: Int,
    scale: Float
): Int {
    // Only the width is used below, so a matching aspect ratio lets it stand in for the height as
    // well. A mismatch throws IllegalArgumentException.
    require(
        a(
            imageWidth, imageHeight,
            drawableWidth, drawableHeight
        )
    ) {
        "imageSize(${imageWidth}x$imageHeight) and drawableSize(${drawableWidth}x$drawableHeight) must have the same aspect ratio"
    }
    var inSampleSize = 1
    // For example, 4000 / (1000 * 1.5) ≈ 2.67, which gives 2; at scale 1 it is 4.0, which gives 4.
    val sWidth = imageWidth / (drawableWidth * scale)
    while (sWidth >= (inSampleSize * 2)) {
        inSampleSize *= 2
    }
    return inSampleSize
}

/**
 * Split the image into tiles for each power-of-two sample size, until a single tile covers the whole image
 */
internal fun d(
    imageSize: Size,
    tileMaxSize: Size
): Map<Int, List<Tile>> {
    // Each tile limit is the smaller of the requested limit and maxBitmapSize.
    val maxSize = maxBitmapSize
    val tileMaxWidth = tileMaxSize.width.coerceAtMost(maxSize.width)
    val tileMaxHeight = tileMaxSize.height.coerceAtMost(maxSize.height)

    val tileMap = HashMap<Int, List<Tile>>()

    var sampleSize = 1
    while (true) {
        var xTiles = 0
        var xTileWidth: Int
        val sampleSizeF = sampleSize.toFloat()
        // As long as the current tile width and height exceed the maximum tile width and height allowed,
        // continue to partition the horizontal direction
        do {
            // The image is split into at least one column. For example, a width of 5000 with a
            // limit of 2048 at sample size 1 needs 3 columns of 1667, while at sample size 4 one
            // column is enough.
            xTiles++
            xTileWidth = ceil(imageSize.width / xTiles.toFloat()).toInt()
            val xTileWidthRatio = ceil(xTileWidth / sampleSizeF).toInt()
        } while (xTileWidthRatio > tileMaxWidth)

        var yTiles = 0
        var yTileHeight: Int
        do {
            yTiles++
            yTileHeight = ceil(imageSize.height / yTiles.toFloat()).toInt()
            val yTileHeightRatio = ceil(yTileHeight / sampleSizeF).toInt()
        } while (yTileHeightRatio > tileMaxHeight)

        val tileList = ArrayList<Tile>(xTiles * yTiles)
        var left = 0
        var top = 0
        while (true) {
            val rightT = left + xTileWidth
            // Widths are rounded up, so the last column can overshoot (3 * 1667 = 5001) and is cut
            // back to the image edge.
            val right = if (rightT <= imageSize.width) rightT else imageSize.width
            val bottomT = top + yTileHeight
            val bottom = if (bottomT <= imageSize.height) bottomT else imageSize.height
            val tile = Tile(Rect(left, top, right, bottom), sampleSize)
            tileList.add(tile)

            // Tiles are added row by row, left to right.
            if (right >= imageSize.width && bottom >= imageSize.height) {
                tileMap[sampleSize] = tileList
                break
            } else if (right >= imageSize.width) {
                left = 0
                top += yTileHeight
            } else {
                left += xTileWidth
            }
        }

        // Map keys are 1, 2, 4, and so on. The level that first fits in one tile is stored before
        // the loop stops.
        sampleSize *= 2
        if (tileList.size == 1) break
    }

    return tileMap
}
