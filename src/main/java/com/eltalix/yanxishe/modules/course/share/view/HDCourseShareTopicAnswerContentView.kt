/*
 * Builds a shareable topic-answer card in Compose and hands it to rememberCaptureBitmap for
 * capture as a bitmap. renderTopicAnswerContent lays out a bordered card with a user header, the
 * main content text and a tinted inner box for extra text and related-object info.
 * captureTopicAnswerWithQr draws a drawable background behind that card and adds an invitation
 * footer. Each optional section is skipped when its data is null.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.updateBounds
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.mysong.share.R

@Composable
fun renderTopicAnswerContent(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo) {
    Column(modifier = modifier
        .border(1.dp, Color(0x4CFFD8A3), RoundedCornerShape(4.dp))
        .padding(16.dp)) {
        // The user header appears only when common_share_info is present.
        shareWayInfo.common_share_info?.let {
            ShareUserInfoView(commonShareInfo = it)
        }
        // This text is laid out even when common_share_info is null, so its top padding still
        // takes space.
        Text(
            modifier = Modifier.padding(top = 16.dp),
            text = shareWayInfo.common_share_info?.content ?: "",
            color = Color(0xFFFFD8A3),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify,
            lineHeight = 32.sp
        )
        Column(
            modifier = Modifier
                .padding(top = 26.dp)
                .background(
                    color = Color(0x19FFFFFF),
                    shape = RoundedCornerShape(4.dp)
                )
        ) {
            // The divider sits inside this block, so it is drawn only when extra content exists,
            // even if no related-object row follows.
            shareWayInfo.extra_info?.content?.let {
                Text(
                    text = it, modifier = Modifier.padding(12.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    thickness = 1.dp,
                    color = Color(0x19FFFFFF)
                )
            }
            // The related-object row needs both common_share_info and its relate_obj_info to be
            // non-null.
            shareWayInfo.common_share_info?.relate_obj_info?.let {
                ShareRelateObjInfoUi(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.Transparent)
                        .padding(12.dp),
                    it
                )
            }
        }
    }
}

@Composable
fun captureTopicAnswerWithQr(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo): (() -> Bitmap)? {
    val captureBitmap = rememberCaptureBitmap(content = {
        val context = LocalContext.current
        val bgImg = remember { ContextCompat.getDrawable(context, R.drawable.share_course_topic_answer_bg) }
        Column(
            modifier = modifier
                .drawBehind {
                    // Bounds are reset on each draw pass to the current size. drawBehind comes
                    // before padding in the chain, so the background covers the padded area too.
                    bgImg?.updateBounds(
                        0, 0,
                        size.width.toInt(), size.height.toInt()
                    )
                    bgImg?.draw(drawContext.canvas.nativeCanvas)
                }
                .fillMaxWidth()
                .padding(start = 16.dp, top = 23.dp, end = 16.dp, bottom = 20.dp)
        ) {
            renderTopicAnswerContent(Modifier.fillMaxWidth(), shareWayInfo)
            // The QR invitation footer is added only when qr_code_info is present.
            shareWayInfo.qr_code_info?.let {
                BottomInvitationUi(
                    qRCodeInfo = it,
                    Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    iconSize = 44.dp,
                    qRCodeSize = 50.dp,
                    leadWordingFontSize = 20.sp,
                    tipsWordingFontSize = 12.sp
                )
            }
        }
    })
    // Returns rememberCaptureBitmap's result unchanged, including its nullable function type.
    return captureBitmap
}
