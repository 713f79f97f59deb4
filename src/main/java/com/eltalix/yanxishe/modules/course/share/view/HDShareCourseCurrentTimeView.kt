/*
 * Builds a shareable card for a course video at a chosen playback time and exposes a way to
 * capture it as a bitmap. The private composable pulls a frame from the video on the IO dispatcher
 * while a loading overlay shows. It then draws that frame, or a given snapshot path, as a rounded
 * 16:9 image, followed by the title with an inline time label and optional related-object info.
 * The public composable puts that card over a drawable background, adds an optional QR invitation
 * block, and hands the whole layout to rememberCaptureBitmap, returning its capture function.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import android.text.TextPaint
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import app.common.ScreenUtils
import app.common.TimeFormatter
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.base.compose.NetLoading
import com.eltalix.yanxishe.base.compose.rememberLoadingState
import com.eltalix.yanxishe.kotlin.ktx.getVideoFrameAtTime
import com.eltalix.yanxishe.modules.course.share.bean.CourseShareParam
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import coil.transform.RoundedCornersTransformation
import com.eltalix.astonmartin.DisplayUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
private fun HDShareCourseCurrentTimeView(
    modifier: Modifier = Modifier,
    info: ShareWayInfo?,
    param: CourseShareParam? = null
) {

    // This loading state is shared with NetLoading. The effect below sets it true on start and
    // false once frame extraction ends, whether or not a frame was taken.
    val loadingState = rememberLoadingState()

    NetLoading(loadingState = loadingState)

    var bitmap by remember {
        mutableStateOf<Bitmap?>(null)
    }
    // The key is a constant, so the frame is fetched once when this enters composition. A later
    // change to param does not trigger a new fetch.
    LaunchedEffect("loadVideoImage", block = {
        loadingState.loading = true
        launch(Dispatchers.IO) {
            // If videoUrl is null or empty, bitmap stays null and only the loading flag is
            // cleared.
            if (!param?.videoUrl.isNullOrEmpty()) {
                // A missing param or timestamp falls back to 0L, which requests the frame at the
                // start of the video.
                bitmap = getVideoFrameAtTime(param?.videoUrl, param?.currentTimestamp ?: 0L)
            }
            loadingState.loading = false
        }
    })

    Column(modifier = modifier
        .border(
            1.dp,
            Color(0x4CFFD8A3),
            RoundedCornerShape(4.dp)
        )
        .padding(16.dp)) {

        // snapShotBitmapPath wins whenever it is non-null, so the extracted bitmap is used only
        // without it. allowHardware(false) keeps decoded images software-backed, which Coil needs
        // when the result is drawn into a software canvas.
        NetImageWithPlaceholder(
            ImageRequest.Builder(LocalContext.current)
                .data(param?.snapShotBitmapPath ?: bitmap)
                .allowHardware(false)
                .transformations(RoundedCornersTransformation(ScreenUtils.getInstance().dpToPxFloat(4f)))
                .placeholder(com.mysong.share.R.mipmap.bg_eltalix_default_16_9).build(),
            modifier = Modifier
                .fillMaxSize()
                .aspectRatio(16 / 9f),
            contentScale = ContentScale.Crop
        )


        // The label is measured with a platform TextPaint at 14sp, matching the inner Text size.
        // Inline placeholders need a fixed size before text layout, so the width must be known
        // first.
        val textPaint = TextPaint()
        textPaint.textSize = DisplayUtil.getInstance().spToPx(14f).toFloat()
        // A missing timestamp is formatted as 0.
        val text = "截自${TimeFormatter.formatMinuteSecondMillis(param?.currentTimestamp ?: 0)}"
        val textWidth = textPaint.measureText(text)
        // The string starts with the "redDot" inline slot, followed by the title in bold 18sp.
        // With no title, only a single space follows the slot.
        val annotatedString = buildAnnotatedString {
            appendInlineContent("redDot")
            withStyle(
                SpanStyle(
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            ) {
                append(" ${param?.videoTitle ?: ""}")
            }
        }

        // The placeholder is sized to fit the measured time label plus the dot and paddings
        val inlineContent = mapOf(
            Pair(
                "redDot",
                InlineTextContent(
                    Placeholder(
                        (DisplayUtil.getInstance().pxToSp(LocalContext.current, textWidth.toInt()) + 4f + 12f).sp,
                        24.sp,
                        PlaceholderVerticalAlign.TextCenter
                    )
                ) {
                    // The pill fills the placeholder, whose width is the measured label converted
                    // to sp plus 16. For example, a label that converts to 40sp gives a 56sp-wide
                    // pill.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(24.dp)
                            .background(
                                Color(0x19FFFFFF),
                                RoundedCornerShape(4.dp)
                            )
                            .padding(horizontal = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 2dp corner radius on a 4dp box makes the dot a circle.
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(
                                    Color(0xFFF04243),
                                    RoundedCornerShape(2.dp)
                                )
                        )
                        Text(
                            text = text,
                            modifier = Modifier.padding(start = 2.dp),
                            color = Color.White,
                            fontSize = 14.sp
                        )
                    }

                })
        )

        // The 24sp lineHeight equals the placeholder height, so the pill sits inside the first
        // line without stretching it.
        Text(
            annotatedString,
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            fontSize = 18.sp,
            color = Color.White,
            fontWeight = FontWeight.Normal,
            lineHeight = 24.sp,
            inlineContent = inlineContent
        )
        // The related-object block appears only when common_share_info and its relate_obj_info are
        // both non-null.
        info?.common_share_info?.relate_obj_info?.let {
            ShareRelateObjInfoUi(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .background(
                        Color(0x19FFFFFF),
                        RoundedCornerShape(4.dp)
                    )
                    .padding(12.dp), it, Color(0xFFFFFFFF), Color(0xFFFFFFFF)
            )
        }
    }
}

/**
 * The returned lambda comes from rememberCaptureBitmap. The caller invokes it to get the card,
 * background and QR block included, as a Bitmap.
 */
@Composable
fun HDShareCourseCurrentTimeViewWithQr(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo,
    courseShareParam: CourseShareParam? = null
): () -> Bitmap {
    return rememberCaptureBitmap {
        val context = LocalContext.current
        // The drawable is resolved once and reused on every draw instead of being looked up again
        // on recomposition.
        val drawable = remember {
            ContextCompat.getDrawable(
                context,
                com.mysong.share.R.drawable.share_course_current_time_bg
            )
        }
        Column(modifier = modifier
            .drawBehind {
                // drawBehind sits before fillMaxSize and padding in the chain, so its size covers
                // the padded area. The background is stretched over the full Column on each draw.
                drawable?.updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                drawable?.draw(this.drawContext.canvas.nativeCanvas)
            }
            .fillMaxSize()
            .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)) {
            // A fresh Modifier is passed here so the outer modifier is applied only once, on the
            // wrapping Column.
            HDShareCourseCurrentTimeView(Modifier, shareWayInfo, courseShareParam)
            // The invitation block is added only when qr_code_info is present; otherwise the
            // capture contains just the card.
            shareWayInfo.qr_code_info?.let {
                BottomInvitationUi(
                    it,
                    Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    44.dp,
                    50.dp,
                    20.sp, 12.sp, Color(0xFFFFFFFF), Color(0xFFFFFFFF)
                )
            }
        }
    }
}
