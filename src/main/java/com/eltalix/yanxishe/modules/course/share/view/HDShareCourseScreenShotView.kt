/*
 * Builds a shareable course card inside rememberCaptureBitmap, a 16:9 snapshot image above an
 * optional QR invitation bar, and returns the function that rememberCaptureBitmap gives back, so
 * the caller can later ask for a Bitmap of that layout. The card's colours, sizes and fonts are
 * fixed here. Only the snapshot path and the QR info change from one card to the next.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.mysong.share.R

@Composable
fun HDShareCourseScreenShotViewWithQr(
    modifier: Modifier = Modifier,
    shareWayInfo: ShareWayInfo,
    snapShotBitmapPath : String? = null
): () -> Bitmap? {
    // The result comes straight from rememberCaptureBitmap. Its type allows null, so callers must
    // handle the case where no bitmap is produced.
    return rememberCaptureBitmap {
        Column(
            modifier = modifier
                .background(Color(0xFFF5F5F5))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // allowHardware(false) makes Coil decode into a software bitmap, because hardware
            // bitmaps cannot be drawn onto a software Canvas when the layout is rendered into a
            // Bitmap. The placeholder stands in while the image loads.
            NetImageWithPlaceholder(
                ImageRequest.Builder(LocalContext.current)
                    .data(snapShotBitmapPath)
                    .allowHardware(false)
                    .placeholder(R.mipmap.bg_eltalix_default_16_9)
                    .build(),
                modifier = Modifier
                    .fillMaxSize()
                    .aspectRatio(16f / 9),
                contentScale = ContentScale.Crop
            )
            // The invitation bar is added only when QR info is present. Without it the card is
            // just the snapshot image.
            shareWayInfo?.qr_code_info?.let {
                BottomInvitationUi(
                    qRCodeInfo = it,
                    modifier = Modifier
                        .background(Color.White)
                        .fillMaxWidth()
                        .padding(start = 8.dp, top = 15.dp, end = 8.dp, bottom = 15.dp),
                    36.dp,
                    42.dp,
                    leadWordingFontSize = 16.sp,
                    tipsWordingFontSize = 10.sp,
                    leadWordingTextColor = Color(0xFF333333),
                    tipsWordingTextColor = Color(0xFF666666)
                )
            }
        }
    }
}
