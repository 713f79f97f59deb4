/*
 * A Compose thumbnail scrubber: a dimmed strip of image thumbnails with a bordered frame that the
 * user drags sideways to pick one image. The layout modifier works out how many item-wide slots
 * fit, the LaunchedEffect fills showImgList to exactly that count, and onSizeChanged caps maxWidth
 * so the frame stops at the strip's end. Each drag step clamps offsetX, turns it into a fraction
 * of the travel range and maps that onto an index of the full images list. The frame then shows
 * that image and onSelectChange reports it.
 */
package com.luck.picture.app.eltalix.crop

import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import kotlin.math.ceil
import kotlin.math.min
import kotlin.math.roundToInt

@Composable
fun SlidePicList(
    images: List<String>? = null,
    itemWidth: Dp,
    itemHeight: Dp,
    onSelectChange: (String) -> Unit
) {
    // Nothing is composed for null or empty input, so the code below can index images without
    // checks.
    if (images.isNullOrEmpty()) return

    // Keyed on images so a new list puts the frame back on the first image.
    var offsetX by remember(images) {
        mutableStateOf(0f)
    }
    var maxWidth by remember { mutableStateOf(0) }
    val selectedImgIndex = remember(images) { mutableStateOf(0) }
    val itemViewSize = remember { mutableStateOf(0) }
    val itemWidthPx = with(LocalDensity.current) { itemWidth.toPx() }
    // Maps the slider offset onto an index of the full image list
    val onValueChangeState = rememberUpdatedState { newValue: Float ->
        val pr = (newValue) / (maxWidth - itemWidthPx)
        if (pr in 0f..1f && images != null) {
            selectedImgIndex.value = (pr * (images.size - 1)).toInt()
            onSelectChange(images[selectedImgIndex.value])
        }
    }

    val onDrag = { delta: Float ->
        val newOffset = when {
            // Clamps the frame between the strip's left edge and one item width short of maxWidth.
            offsetX + delta < 0 -> 0f
            offsetX + delta > maxWidth - itemWidthPx -> maxWidth - itemWidthPx
            else -> offsetX + delta
        }
        if (offsetX != newOffset) {
            onValueChangeState.value(newOffset)
        }
        offsetX = newOffset
    }

    val draggableState = rememberDraggableState(onDrag)

    val showImgList = remember { mutableStateListOf<String>() }
    // Fills the strip with exactly itemViewSize thumbnails, padding or sampling the images
    LaunchedEffect(images, itemViewSize.value) {
        if (itemViewSize.value == 0) {
            return@LaunchedEffect
        }
        if (images.isNullOrEmpty()) {
            return@LaunchedEffect
        }
        showImgList.clear()
        // Padding case: 3 images and 5 slots give a, b, c, a, a.
        if (itemViewSize.value >= images.size) {
            showImgList.addAll(images)
            while (showImgList.size != itemViewSize.value) {
                showImgList.add(images.first())
            }
        } else {
            // Sampling case: 10 images and 4 slots give rates 0, 0.25, 0.5 and 0.75, so indices 0,
            // 2, 5 and 7. Because i stays below the slot count, tIndex stays below images.size.
            for (i in 0 until itemViewSize.value) {
                val ctRate = 1.0f * i / itemViewSize.value
                val tIndex = (images.size * ctRate).toInt()
                showImgList.add(images[tIndex])
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(6.dp))
            .layout { measurable, constraints ->
                if (images != null) {
                    // Uses ceil so a partly visible slot still counts: width 1050 with 100 px
                    // items gives 11 slots. Writing this state restarts the LaunchedEffect above.
                    itemViewSize.value = ceil(constraints.maxWidth / itemWidthPx).toInt()
                }
                val placeable = measurable.measure(constraints)
                layout(placeable.width, placeable.height) {
                    placeable.placeRelative(0, 0)
                }
            },
        contentAlignment = Alignment.TopStart,
    ) {

        Row(
            modifier = Modifier
                .height(itemHeight)
                .draggable(
                    state = draggableState,
                    orientation = Orientation.Horizontal
                )
                .drawWithContent {
                    // A translucent black layer over the thumbnails leaves the bordered frame as
                    // the only undimmed image.
                    drawContent()
                    drawRect(
                        color = Color(0x99000000)
                    )
                }
                .pointerInput(Unit) {
                    detectTapGestures(onPress = {

                    })
                }
                .onSizeChanged {
                    // Takes the smaller of the row width and the total thumbnail width. With 11
                    // slots of 100 px the thumbnails span 1100, but a 1050 px row gives 1050.
                    maxWidth = min(it.width.toFloat(), itemWidthPx * itemViewSize.value).toInt()
                }
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            showImgList.forEach { imgUrl ->
                Box(
                    modifier = Modifier
                        .width(itemWidth)
                        .height(itemHeight)
                ) {
                    AsyncImage(
                        model = imgUrl,
                        contentDescription = "图片",
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop,
                    )
                }
            }
        }

        Box(
            modifier = Modifier
                .width(itemWidth)
                .height(itemHeight)
                .offset {
                    // The lambda form reads offsetX during placement, so dragging moves the frame
                    // without recomposing the row.
                    IntOffset(offsetX.roundToInt(), 0)
                }
                .border(
                    2.dp,
                    Color.White,
                    RoundedCornerShape(6.dp)
                )
            ,
            contentAlignment = Alignment.TopStart,
        ) {
            // Reads from images rather than showImgList, so the frame shows the same image that
            // onSelectChange reported.
            AsyncImage(
                model = images[selectedImgIndex.value],
                contentDescription = "图片",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }

    }
}
