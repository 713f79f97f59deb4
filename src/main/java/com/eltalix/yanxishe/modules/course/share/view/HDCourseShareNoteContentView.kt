/*
 * Builds a shareable note card in Compose from one ShareWayInfo: a bordered column with the
 * sharer's info, the note text, an optional quoted excerpt and a related-object row. The second
 * function places that card on a drawable background, adds an optional QR invitation strip, and
 * passes the whole layout to rememberCaptureBitmap. It returns that call's result, a nullable
 * function that yields a nullable Bitmap. Because the card is one shared function, a change to it
 * shows up in both the plain view and the captured image.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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

/**
 * 正版课笔记的内容
 */
@Composable
fun HDCourseShareNoteContentView(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo) {
    // When common_share_info is null, the user info and related-object rows are skipped and the
    // main text shows an empty string, but the bordered column is still drawn.
    val common_share_info = shareWayInfo.common_share_info
    // 第一层， 个人信息、参考、相关对象
    Column(
        modifier = modifier.border(
            1.dp, Color(0x4CFFD8A3), RoundedCornerShape(4.dp)
        ).padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        common_share_info?.let {
            ShareUserInfoView(commonShareInfo = it)
        }
        Text(
            text = common_share_info?.content ?: "",
            modifier = Modifier.padding(top = 16.dp),
            color = Color(0xFFFFD8A3),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Justify,
            lineHeight = 32.sp
        )
        // 按需显示content引用内容
        Column(
            modifier = Modifier.padding(top = 26.dp).background(
                Color(0x19FFFFFF), RoundedCornerShape(4.dp)
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the quote text and its divider depend on extra_info content being non-null and
            // non-empty. The translucent box around them, with its 26dp top padding, is composed
            // in every case.
            shareWayInfo.extra_info?.content?.let {
                if (it.isNotEmpty()) {
                    Text(
                        text = shareWayInfo.extra_info?.content ?: "",
                        modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp, bottom = 12.dp),
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Justify,
                        lineHeight = 24.sp
                    )
                    // The divider is inset 12dp on each side so it lines up with the quote text's
                    // padding.
                    Divider(
                        modifier = Modifier.padding(horizontal = 12.dp),
                        color = Color(0x19FFFFFF),
                        thickness = 1.dp,
                    )
                }
            }
        }
        // 对象
        common_share_info?.relate_obj_info?.let {
            // The 12dp padding matches the quote inset, so the related object lines up with the
            // excerpt above it.
            ShareRelateObjInfoUi(Modifier.fillMaxWidth().background(Color.Transparent).padding(12.dp), it)
        }
    }

}


/**
 * 分享，底部添加二维码
 */
@Composable
fun HDCourseShareNoteContentViewWithQr(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo): (() -> Bitmap?)? {
    // The layout built in this lambda is the content handed to rememberCaptureBitmap, and its
    // result is returned unchanged.
    return rememberCaptureBitmap {
        // 层级： 背景图、笔记，二维码邀请
        val context = LocalContext.current
        // remember keeps one Drawable across recompositions instead of loading it on each pass.
        // getDrawable can return null, which is why the draw code uses safe calls.
        val bgImg = remember { ContextCompat.getDrawable(context, R.drawable.share_course_note_bg) }
        Column(
            modifier = modifier.drawBehind {
                // Bounds are set again on every draw to the column's current pixel size. This
                // stretches the background over whatever height the note and QR strip take; a
                // Drawable with its default empty bounds would paint nothing.
                bgImg?.updateBounds(0, 0, size.width.toInt(), size.height.toInt())
                // drawBehind paints before the children, so the background sits under the note and
                // the invitation.
                bgImg?.draw(drawContext.canvas.nativeCanvas)
            }.fillMaxWidth().padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 笔记内容
            HDCourseShareNoteContentView(modifier = Modifier.fillMaxWidth(), shareWayInfo = shareWayInfo)
            // Without qr_code_info the image ends after the note card and its 20dp bottom padding.
            shareWayInfo.qr_code_info?.let {
                // 邀请
                BottomInvitationUi(
                    qRCodeInfo = it, modifier = Modifier.padding(top = 20.dp).fillMaxWidth(),
                    iconSize = 44.dp, qRCodeSize = 50.dp, leadWordingFontSize = 20.sp, tipsWordingFontSize = 12.sp
                )
            }
        }
    }
}
