/*
 * Builds a course share poster as composable content and returns whatever rememberCaptureBitmap
 * gives for it. createShareBitmap counts the images the poster will load and holds a RatingState
 * whose limit is twice that count. It shows a NetLoading indicator until that state reports the
 * limit. drawCourseInfo renders the cover, rating, course text and module sections. Each image
 * request it builds increments the shared RatingState once on start and again on success or error,
 * so every image adds two counts. The invitation footer with the QR code is drawn below the course
 * card.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest
import app.common.ScreenUtils
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.base.compose.NetLoading
import com.eltalix.yanxishe.base.compose.rememberLoadingState
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import coil.transform.RoundedCornersTransformation

/**
 * Draws the course card as a 16:9 cover with text laid over it, followed by the module sections
 * stacked beneath. imageLoaderStatus is shared with createShareBitmap, which computes the limit
 * from the same URLs. Every image request built here must increment it in the same way, or the
 * counts fall short of that limit and the loading indicator stays up.
 */
@Composable
private fun drawCourseInfo(
    modifier: Modifier = Modifier,
    meta: ShareWayInfo.ExtraInfo.CourseMeta,
    imageLoaderStatus: MutableState<RatingState>
) {
    Column(
        modifier = modifier
            .background(
                color = Color(0xffffffff),
                shape = RoundedCornerShape(16.dp)
            )
            .padding(bottom = 12.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(16f / 9)
        ) {
            // allowHardware(false) keeps the decoded bitmap in software memory, because hardware
            // bitmaps cannot be drawn into a software Canvas such as one used for capture. Given
            // two radii, Coil rounds only the top-left and top-right corners. onCancel does not
            // increment, so a cancelled load leaves the count one short of its limit.
            val request = ImageRequest.Builder(LocalContext.current)
                .data(meta.cover_img)
                .transformations(
                    RoundedCornersTransformation(
                        ScreenUtils.getInstance().dpToPxFloat(8f),
                        ScreenUtils.getInstance().dpToPxFloat(8f)
                    )
                )
                .allowHardware(false)
                .listener(
                    onStart = {
                        imageLoaderStatus.value.increment()
                    },
                    onCancel = {},
                    onError = { _, _ ->
                        imageLoaderStatus.value.increment()
                    },
                    onSuccess = { _, _ ->
                        imageLoaderStatus.value.increment()
                    }
                )
                .build()
            NetImageWithPlaceholder(
                url = request,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
            // Fills the whole cover area so the rating badge can sit at its top-start and the text
            // column at its bottom-start.
            Box(
                modifier = Modifier.fillMaxSize()
                    .background(
                        color = Color(0xff66000000),
                        shape = RoundedCornerShape(8.dp)
                    )
            ) {
                // The badge appears only when user_star is positive. Its shape rounds just the
                // top-start and bottom-end corners, so it sits flush in the cover's top-left
                // corner.
                if (meta.user_star > 0) {
                    Row(
                        modifier = Modifier
                            .height(34.dp)
                            .background(
                                color = Color(0x28000000),
                                shape = RoundedCornerShape(
                                    topStart = 8.dp,
                                    bottomEnd = 8.dp
                                )
                            )
                            .padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = meta.user_star.toString(),
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold
                        )
                        ShareFloatRatingBar(
                            modifier = Modifier.padding(start = 6.dp),
                            rating = meta.user_star,
                            starSize = 12.dp,
                            0.dp
                        )
                    }
                }
                // Each text line is skipped when its value is null or empty. Because the column is
                // anchored to the bottom, any remaining lines settle at the bottom of the cover
                // instead of leaving gaps.
                Column(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 16.dp, end = 16.dp, bottom = 24.dp)
                ) {
                    if (meta.school_ts_str.isNullOrEmpty().not()) {
                        Text(
                            text = meta.school_ts_str.orEmpty(),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                    if (meta.title.isNullOrEmpty().not()) {
                        Text(
                            modifier = Modifier.padding(top = 12.dp),
                            text = meta.title.orEmpty(),
                            color = Color.White,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    // Only the first teacher is shown: the bold name, followed directly by the
                    // position with no separator added, cut to one line with an ellipsis. A null
                    // or empty teacher_list omits the line.
                    meta.teacher_list?.firstOrNull()?.let { t ->
                        val name = buildAnnotatedString {
                            withStyle(
                                style = SpanStyle(fontWeight = FontWeight.Bold)
                            ) {
                                append(t.teacher_name)
                            }
                            append(t.teacher_position)
                        }
                        Text(
                            modifier = Modifier.padding(top = 12.dp),
                            text = name,
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
            }
        }
        // offset(y = -8.dp) shifts only the drawing, not the layout slot. The rounded white top
        // therefore overlaps the cover's lower 8 dp and hides its unrounded bottom corners, while
        // 8 dp of blank space stays below this column inside the card.
        Column(
            modifier = Modifier
                .offset(y = -8.dp)
                .background(
                    color = Color(0xffffffff),
                    shape = RoundedCornerShape(8.dp)
                )
                .fillMaxWidth()
                .padding(horizontal = 16.dp),

            ) {
            // Modules render in list order, and the index check puts a divider only between
            // consecutive modules; for example, three modules give two dividers. A null modules
            // list leaves this column empty.
            meta.modules?.forEachIndexed { index, modulesInfo ->
                Column(modifier = Modifier.fillMaxWidth()) {
                    if (index != 0) {
                        Divider(
                            modifier = Modifier.padding(top = 20.dp),
                            color = Color(0xc1f5f5f5),
                            thickness = 1.dp
                        )
                    }
                    if (modulesInfo.title.isNullOrEmpty().not()) {
                        Text(
                            modifier = Modifier.padding(top = 20.dp),
                            text = modulesInfo.title.orEmpty(),
                            color = Color(0xff333333),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }
                    if (modulesInfo.content.isNullOrEmpty().not()) {
                        Text(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 11.dp),
                            text = modulesInfo.content.orEmpty(),
                            color = Color(0xff333333),
                            fontSize = 16.sp,
                            textAlign = TextAlign.Justify,
                            lineHeight = 26.sp
                        )
                    }
                    // In each module the first image sits 12 dp below the text and later images
                    // sit 8 dp apart. A null images list draws nothing.
                    modulesInfo.images?.let { moduleImages ->
                        moduleImages.forEachIndexed { imgIndex, imgInfo ->
                            val paddingTop = if (imgIndex != 0) 8.dp else 12.dp
                            // A single radius rounds all four corners here, unlike the cover. The
                            // listener increments exactly as the cover's does, which keeps the
                            // count in step with the per-URL total computed in createShareBitmap.
                            val request = ImageRequest.Builder(LocalContext.current)
                                .data(imgInfo.url)
                                .transformations(
                                    RoundedCornersTransformation(ScreenUtils.getInstance().dpToPxFloat(8f))
                                )
                                .allowHardware(false)
                                .listener(
                                    onStart = {
                                        imageLoaderStatus.value.increment()
                                    },
                                    onCancel = {},
                                    onError = { _, _ ->
                                        imageLoaderStatus.value.increment()
                                    },
                                    onSuccess = { _, _ ->
                                        imageLoaderStatus.value.increment()
                                    }
                                )
                                .build()
                            // imgInfo.scale is passed as width divided by height, so a scale of 2
                            // gives an image half as tall as it is wide. aspectRatio requires the
                            // value to be positive.
                            NetImageWithPlaceholder(url = request, modifier = Modifier
                                .padding(top = paddingTop)
                                .fillMaxWidth()
                                .aspectRatio(imgInfo.scale),
                                contentScale = ContentScale.Fit
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * 入口
 */
@Composable
fun createShareBitmap(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo
): (() -> Bitmap?)? {
    // NetLoading is composed here, in this function's own composition, rather than inside the
    // captured content, so the indicator does not become part of the poster.
    val loadingState = rememberLoadingState()
    NetLoading(loadingState = loadingState)
    // Counts the expected images once, on first composition. The cover counts if its URL is
    // non-empty, and each module image counts if its URL is non-empty. Example: a cover plus two
    // modules with 1 and 2 valid image URLs gives 4 images and a limit of 8, two counts per image,
    // one on start and one on finish. remember has no key, so a later
    // shareWayInfo is not recounted.
    val imageLoaderStatus = remember {
        var len = 0
        if (shareWayInfo.extra_info?.course_meta?.cover_img.orEmpty().isNotEmpty()) {
            len++
        }
        shareWayInfo.extra_info?.course_meta?.modules?.forEach { moduleInfo ->
            moduleInfo.images?.forEach { imgInfo ->
                if (imgInfo.url.isNullOrEmpty().not()) {
                    len++
                }
            }
        }
        mutableStateOf(RatingState(len * 2, 0))
    }
    // The key is the remembered state object, so the effect starts once and runs for as long as
    // this composable stays composed. It shows the indicator only if the limit is not already
    // reached. It then watches count through snapshotFlow and hides the indicator at the first
    // value that finds the limit reached. Nothing sets loading back to true afterwards. increment
    // changes the object held in value instead of replacing it, so snapshotFlow reacts only if
    // count itself is read from snapshot state.
    LaunchedEffect(key1 = imageLoaderStatus) {
        if (imageLoaderStatus.value.isAtLimit.not()) {
            loadingState.loading = true
        }
        snapshotFlow { imageLoaderStatus.value.count }.collect {
            if (imageLoaderStatus.value.isAtLimit) {
                loadingState.loading = false
            }
        }
    }
    // The whole poster is composed inside this content lambda, and whatever rememberCaptureBitmap
    // returns goes straight back to the caller as the capture function.
    return rememberCaptureBitmap {
        Column(
            modifier = modifier
                .background(color = Color(0xfff5f5f5))
                .fillMaxSize()
                .padding(start = 16.dp, top = 28.dp, end = 16.dp, bottom = 20.dp)
        ) {
            val meta = shareWayInfo.extra_info?.course_meta
            // When course_meta is null the card is skipped. The image count, taken from the same
            // field, is zero in that case.
            if (meta != null) {
                drawCourseInfo(
                    Modifier.fillMaxWidth(),
                    meta,
                    imageLoaderStatus
                )
            }
            // qr_code_info is asserted with !!, so a ShareWayInfo without it throws a
            // NullPointerException while this content is composed.
            BottomInvitationUi(
                shareWayInfo.qr_code_info!!,
                modifier = Modifier
                    .padding(top = 20.dp)
                    .fillMaxWidth(),
                iconSize = 44.dp,
                qRCodeSize = 50.dp,
                leadWordingFontSize = 20.sp,
                tipsWordingFontSize = 12.sp,
                leadWordingTextColor = Color(0xff333333),
                tipsWordingTextColor = Color(0xff666666)
            )
        }
    }
}
