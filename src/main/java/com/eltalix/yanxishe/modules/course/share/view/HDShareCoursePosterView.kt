/*
 * Hands the poster layout to rememberCaptureBitmap and returns the function it gives back, so the
 * Bitmap comes from calling that function later and not from composing this view.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo

/**
 * 海报分享：海报图铺满宽度（保持比例），下方为二维码邀请；返回生成分享图的函数
 */
@Composable
fun HDShareCoursePosterView(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo): () -> Bitmap? {
    return rememberCaptureBitmap {
        // The white background means the area behind the poster and the invitation strip is white
        // rather than transparent.
        Column(modifier = modifier.background(Color.White)) {
            // Hardware bitmaps are turned off because a hardware Bitmap cannot be drawn into a
            // software Canvas, and rendering this content into a Bitmap needs one.
            NetImageWithPlaceholder(
                url = ImageRequest.Builder(LocalContext.current)
                    .data(shareWayInfo.extra_info?.img_url)
                    .allowHardware(false)
                    .build(),
                modifier = Modifier.fillMaxWidth(),
                contentScale = ContentScale.FillWidth
            )
            // Without QR code info the invitation strip is left out, and the content ends at the
            // poster image.
            shareWayInfo.qr_code_info?.let {
                BottomInvitationUi(
                    qRCodeInfo = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    leadWordingTextColor = Color(0xFF333333),
                    tipsWordingTextColor = Color(0xFF666666)
                )
            }
        }
    }
}
