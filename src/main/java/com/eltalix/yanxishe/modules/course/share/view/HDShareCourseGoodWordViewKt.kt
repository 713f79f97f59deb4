/*
 * Lays out a share card of quoted text for a course and wraps it for capture as an image.
 * HDShareCourseGoodWordView stacks four parts from a ShareWayInfo: an optional user header, a
 * quotation-mark icon, each quote in turn, and an optional related-object box.
 * HDShareCourseGoodWordViewWithQr puts that card on a drawable background and adds an optional QR
 * invitation footer. It builds all of this inside rememberCaptureBitmap and returns that call's
 * result.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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
fun HDShareCourseGoodWordView(modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo){
    Column(
            modifier = modifier
                    .border(1.dp, Color(0x4CFFD8A3), RoundedCornerShape(4.dp))
                    .padding(16.dp)
                    ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
    ) {
        val sharedInfo = shareWayInfo.common_share_info
        // The user header is shown only when common_share_info is non-null; otherwise the card
        // starts at the quotation icon.
        if (sharedInfo != null){
            ShareUserInfoView(commonShareInfo = sharedInfo)
        }
        Image(
            painter = painterResource(id = R.mipmap.ic_course_share_good_word_quotation_marks),
            contentDescription = "icon",
            modifier = Modifier
                .padding(top = 12.dp)
                .size(30.dp)
        )
        // Nothing is shown if extra_info or its list is null. The first quote gets 2dp of top
        // padding so it sits close to the icon, and each later one gets 24dp. A null content
        // throws on the !! assertion.
        shareWayInfo.extra_info?.good_words_list?.forEachIndexed { index, it ->
            Text(
                text = it.content!!,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = if (index==0) 2.dp else 24.dp),
                color = Color(0xFFFFD8A3),
                fontSize = 20.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Justify,
                lineHeight = 32.sp
            )
        }
        // The box needs both common_share_info and its relate_obj_info to be non-null.
        val relateObjectInfo = shareWayInfo.common_share_info?.relate_obj_info
        if (relateObjectInfo != null){
            ShareRelateObjInfoUi(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 26.dp)
                    .background(Color(0x19FFFFFF), RoundedCornerShape(4.dp))
                    .padding(12.dp)
                , relateObjInfo = relateObjectInfo)
        }
    }
}

@Composable
fun HDShareCourseGoodWordViewWithQr(modifier: Modifier = Modifier, shareWayInfo: (ShareWayInfo)): (() -> Bitmap?)? {
    // The returned value, a nullable function giving a nullable Bitmap, comes unchanged from
    // rememberCaptureBitmap.
    return rememberCaptureBitmap {
        val context = LocalContext.current
        // If getDrawable returns null, the apply block is skipped and no background is painted.
        val bgImg = ContextCompat.getDrawable(context, R.drawable.share_course_good_world_bg)
        Column(
            modifier = modifier
                .drawBehind {
                    bgImg?.apply {
                        // The bounds are reset to the current draw size on every pass so the
                        // drawable stretches over the whole column. For example, a 360.7 by 800.2
                        // px area gives bounds 0, 0, 360, 800 because toInt truncates.
                        updateBounds(
                            0, 0, size.width.toInt(), size.height.toInt()
                        )
                        // Because this runs in drawBehind, the drawable is painted on the native
                        // canvas before the column's children.
                        draw(drawContext.canvas.nativeCanvas)
                    }
                }
                .fillMaxWidth()
                .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 20.dp)
            ,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The inner card keeps its own 16dp padding inside this column's 16dp side padding.
            HDShareCourseGoodWordView(Modifier.fillMaxWidth(),shareWayInfo)
            val qrCodeInfo = shareWayInfo.qr_code_info
            // The invitation footer is added only when qr_code_info is present.
            if (qrCodeInfo != null){
                BottomInvitationUi(qrCodeInfo, Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth(), iconSize = 44.dp, qRCodeSize = 50.dp,leadWordingFontSize = 20.sp,tipsWordingFontSize = 12.sp)
            }
        }
    }
}
