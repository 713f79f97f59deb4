/*
 * Builds a shareable course-rating card in Jetpack Compose from a ShareWayInfo. The plain card
 * shows the sharer header, the shared text, the user's star rating and a related item. A wrapper
 * draws that card over a stretched background drawable and adds an optional QR invitation footer.
 * The wrapper runs its content inside rememberCaptureBitmap and returns what that call yields, so
 * callers can take a snapshot of the composed card. Each optional section is drawn only when its
 * field in ShareWayInfo is non-null.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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

@Composable
fun HDShareRallaLorView(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo) {
    // The border uses a translucent tint of the same gold as the content text, and the padding
    // comes after it in the chain, so the content sits inside the border.
    Column(
        modifier
            .border(1.dp, Color(0x4CFFD8A3), shape = RoundedCornerShape(4.dp))
            .padding(16.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
    ) {
        // When common_share_info is null, the header is skipped, the text below is empty and the
        // related-object section is hidden.
        shareWayInfo.common_share_info?.let {
            ShareUserInfoView(commonShareInfo = it)
        }
        // Null content falls back to an empty string, so the Text is still laid out and keeps its
        // 26dp top spacing before the rating box.
        val str = shareWayInfo.common_share_info?.content ?: ""
        Text(
            text = str,
            color = Color(0xFFFFD8A3),
            fontSize = 20.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 32.sp,
            textAlign = TextAlign.Justify,
            modifier = Modifier.padding(top = 26.dp)
        )
        // The padding comes before the background, so the 26dp gap stays outside the translucent
        // rounded box.
        Column(
            modifier = Modifier
                .padding(top = 26.dp)
                .background(Color(0x19FFFFFF), shape = RoundedCornerShape(4.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.padding(
                    start = 12.dp,
                    top = 9.dp,
                    end = 12.dp,
                    bottom = 9.dp
                ), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "为课程评分",
                    color = Color(0xFFFFFFFF),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                // When extra_info or user_star is missing, the rating bar receives 0f.
                val starNum = shareWayInfo.extra_info?.user_star ?: 0f
                ShareFloatRatingBar(
                    rating = starNum,
                    modifier = Modifier.padding(start = 6.dp),
                    starSize = 16.dp,
                    starsPadding = 1.dp,
                    starBackgroundIconId = R.mipmap.icon_replay_big_star_empty,
                    starForegroundIconId = R.mipmap.icon_replay_big_star_fill
                )
            }
            // The divider is drawn even when relate_obj_info is null, so the box can end with a
            // lone line under the rating row.
            Divider(color = Color(0x19FFFFFF), modifier = Modifier.padding(horizontal = 12.dp), thickness = 1.dp)
            shareWayInfo.common_share_info?.relate_obj_info?.let {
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


@Composable
fun HDShareRallaLorViewWithQr(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo,
): (() -> Bitmap?)? {
    val outsideCallback = rememberCaptureBitmap {
        val context = LocalContext.current
        // remember keeps the loaded Drawable across recompositions, and the safe calls below
        // handle a null result from getDrawable.
        val bgImg: Drawable? = remember { ContextCompat.getDrawable(context, R.drawable.share_course_appraise_bg) }

        // Stretch the background drawable over the whole drawing area
        val bgModifier = modifier.drawBehind {
            // Bounds are reset to the current size on every draw pass. For example, a 1080×1600 px
            // area stretches the drawable to exactly that size, whatever its aspect ratio.
            bgImg?.updateBounds(0, 0, size.width.toInt(), size.height.toInt())
            bgImg?.draw(this.drawContext.canvas.nativeCanvas)
        }.fillMaxWidth()

        // The caller's modifier carries the background layer, so this padding insets the content
        // 16dp horizontally and 20dp vertically from the background edges.
        Column(
            modifier = bgModifier.padding(horizontal = 16.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The inner card gets a fresh Modifier, so the caller's modifier is applied only once,
            // on the background layer.
            HDShareRallaLorView(modifier = Modifier.fillMaxWidth(), shareWayInfo = shareWayInfo)
            // The QR footer is added only when qr_code_info is present, and it sits 20dp below the
            // card.
            shareWayInfo.qr_code_info?.let {
                BottomInvitationUi(
                    qRCodeInfo = it,
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(),
                    44.dp,
                    50.dp,
                    20.sp,
                    12.sp,
                )
            }
        }
    }
    // The nullable callback from rememberCaptureBitmap is passed back unchanged.
    return outsideCallback
}
