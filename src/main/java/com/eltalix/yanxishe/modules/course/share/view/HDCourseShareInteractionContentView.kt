/*
 * Builds the share card for a course interaction from a ShareWayInfo, reading almost everything
 * from its common_share_info: a user header, the content text, and a tinted title block with an
 * optional inline network icon, a divider and related-object details. The second composable wraps
 * that card in a drawable background, adds a QR invitation footer, and hands the whole column to
 * rememberCaptureBitmap, returning its result unchanged. Sections whose data is null are skipped,
 * while missing text becomes an empty string, so the layout keeps its spacing.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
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
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import app.http.UriUtils2
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.mysong.share.R

/**
 * Draws the bordered card body; it holds no state of its own, so every value shown comes straight
 * from shareWayInfo on each recomposition.
 */
@Composable
fun HDCourseShareInteractionContentView(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo,
) {
    Column(
        modifier = modifier
            .border(1.dp, Color(0x4CFFD8A3), RoundedCornerShape(4.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // 用户
        shareWayInfo.common_share_info?.let {
            // The user header appears only when common_share_info is present; without it the card
            // starts with the content text.
            ShareUserInfoView(
                commonShareInfo = it
            )
        }

        // 文字
        (shareWayInfo.common_share_info?.content ?: "")
                .let {
                    // An empty string still produces this Text, so the 16dp top padding is kept
                    // even when there is no content.
                    Text(
                        text = it,
                        modifier = Modifier.padding(top = 16.dp),
                        color = Color(0xFFFFD8A3),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Medium,
                        lineHeight = 32.sp,
                    )
                }


        // 标题
        Column(
            modifier = Modifier
                .padding(top = 26.dp)
                .background(color = Color(0x19FFFFFF), shape = RoundedCornerShape(4.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The title line is an annotated string, so an icon slot can sit in front of the bold
            // title text.
            val annotatedString = buildAnnotatedString {
                // This null test matches the one that builds the inline content map below, so the
                // "interaction_icon" slot is only added when the map has an entry for that id.
                if (shareWayInfo.common_share_info?.title_info?.title_img != null) {
                    appendInlineContent(
                        id = "interaction_icon"
                    )
                }


                withStyle(
                    SpanStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                    )
                ) {
                    // The leading space separates the icon from the title; with no title the line
                    // is a single space.
                    append(" ${shareWayInfo.common_share_info?.title_info?.title ?: ""}")
                }
            }

            // `remember` is keyed on `title_img`, so the size is recomputed when the image changes.
            val imgSize: IntSize = remember(shareWayInfo.common_share_info?.title_info?.title_img) {
                val imgUrl: String? = shareWayInfo.common_share_info?.title_info?.title_img
                if (imgUrl != null) {
                    // _hd_scale 为 5.5 时 iconSize 为 16 * 5.5 = 88，即 IntSize(88,16)；解析失败时按 3.875 计算
                    val iconScale: String = UriUtils2.getQueryParam(
                        Uri.parse(imgUrl),
                        "_hd_scale"
                    )
                    // toInt truncates, so a scale of 3.3 gives 52.8, stored as width 52; an
                    // unparsable value such as "abc" falls back to 3.875, giving 62, the same
                    // width as the no-image branch.
                    IntSize(
                        width = ((iconScale.toFloatOrNull() ?: 3.875f) * 16).toInt(),
                        height = 16
                    )
                } else {
                    IntSize(62, 16)
                }
            }

            val imgUrl: String? = shareWayInfo.common_share_info?.title_info?.title_img
            // The key must equal the id passed to appendInlineContent above, or the placeholder
            // would have nothing to render.
            val inlineContentMap: Map<String, InlineTextContent> = if (imgUrl != null) {
                mapOf(
                    "interaction_icon" to InlineTextContent(
                        placeholder = Placeholder(
                            width = imgSize.width.sp,
                            height = imgSize.height.sp,
                            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter // Always keep the icon centered.
                        ),
                        children = {
                            NetImageWithPlaceholder(
                                url = ImageRequest.Builder(LocalContext.current)
                                    .data(shareWayInfo.common_share_info?.title_info?.title_img)
                                    .crossfade(false)
                                    .build(),
                                modifier = Modifier
                                    .fillMaxSize(),
                                contentScale = ContentScale.FillWidth,
                            )
                        }
                    ))
            } else {
                mapOf()
            }

            // Placeholder sizes are in sp, so the icon scales with the user's font size together
            // with the title text.
            Text(
                text = annotatedString,
                modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                inlineContent = inlineContentMap
            )

            Divider(
                modifier = Modifier.padding(start = 12.dp, top = 9.dp, end = 12.dp),
                color = Color(0x19FFFFFF),
                thickness = 1.dp
            )

            // ShareRelateObjInfoUi
            shareWayInfo.common_share_info?.relate_obj_info?.let {
                // Related-object details are shown only when relate_obj_info is non-null;
                // otherwise the title block ends at the divider.
                ShareRelateObjInfoUi(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(12.dp),
                    relateObjInfo = it
                )
            }
        }

    }
}


/**
 * Lays out the background, the card body and the QR footer inside the capture lambda, and returns
 * whatever rememberCaptureBitmap gives back, which may be null.
 */
@Composable
fun HDCourseShareInteractionContentViewWithQr(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo,
): (() -> Bitmap)? {

    return rememberCaptureBitmap {
        Column(
            modifier = modifier
                .then(
                    kotlin.run {
                        val context = LocalContext.current
                        // The drawable is loaded once and reused by every later draw and
                        // recomposition, instead of being fetched on each frame.
                        val clBg = remember {
                            ContextCompat.getDrawable(
                                context,
                                R.drawable.share_course_interaction_bg
                            )
                        }
                        // drawBehind comes before padding, so the background covers the padded
                        // area and not just the content.
                        Modifier
                            .drawBehind {
                                // The bounds are reset to the current size on every draw; a
                                // drawable draws only within its bounds, which start empty, so
                                // drawing first would not fill the column.
                                clBg?.updateBounds(
                                    0,
                                    0,
                                    size.width.toInt(),
                                    size.height.toInt()
                                )
                                clBg?.draw(drawContext.canvas.nativeCanvas)
                            }
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 20.dp, bottom = 20.dp)
                    }
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 主体部分
            HDCourseShareInteractionContentView(
                modifier = Modifier.fillMaxWidth(),
                shareWayInfo = shareWayInfo,
            )

            // The invitation footer with its QR code is added only when qr_code_info is present;
            // otherwise the captured image ends at the card body.
            shareWayInfo.qr_code_info?.let {
                BottomInvitationUi(
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    iconSize = 44.dp,
                    qRCodeSize = 50.dp,
                    leadWordingFontSize = 20.sp,
                    tipsWordingFontSize = 12.sp,
                    qRCodeInfo = it
                )
            }
        }
    }
}
