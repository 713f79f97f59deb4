/*
 * Builds a shareable image from a slide picture plus a QR-code invitation strip.
 * HDSharePPTWithQRCodeView loads the picture with Coil and keeps the decoded bitmap in Compose
 * state. Once both that bitmap and the QR info exist, it composes BottomInvitationHorizontalUi
 * inside rememberCaptureBitmap to get a capture function for the strip. The caller runs the
 * returned lambda later to get the final bitmap: null before the picture has loaded, the picture
 * alone when there is no QR info, and otherwise the picture and strip stacked after their widths
 * are matched. An AbsBaseActivity host shows its loading indicator during composition, and the
 * load listener hides it.
 */
package com.eltalix.yanxishe.modules.course.share.view

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import androidx.core.graphics.drawable.toBitmap

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import coil.size.Size

import com.eltalix.template.AbsBaseActivity
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.course.share.rememberCaptureBitmap
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import bitmap.BitmapUtils
import com.mysong.share.R

@Composable
fun HDSharePPTWithQRCodeView(
    modifier: Modifier = Modifier, shareWayInfo: ShareWayInfo, imageUrl: String?,
): (() -> Bitmap?)? {
    // Holds the decoded slide bitmap. Writing it from the load listener triggers a recomposition,
    // and that recomposition is what lets the QR strip below be composed.
    var pptImage by remember {
        mutableStateOf<Bitmap?>(null)
    }

    val qrCodeInfo = shareWayInfo.qr_code_info

    val context = LocalContext.current

    // Called during each composition of this function. A host that is not an AbsBaseActivity shows
    // no indicator.
    if (context is AbsBaseActivity) {
        context.showLoading()
    }

    // Not remembered, so it is reset to null on each composition and only reassigned when the
    // strip is composed. The returned lambda captures this variable and reads it when it is
    // called.
    var bottomView: (() -> Bitmap)? = null

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Color(0x99000000)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Size.ORIGINAL makes Coil decode at the source's full dimensions, so the width
            // compared against 720 below is the picture's native width.
            NetImageWithPlaceholder(
                url = ImageRequest.Builder(context)
                    .data(imageUrl)
                    .crossfade(false)
                    .size(Size.ORIGINAL)
                    .listener(object : ImageRequest.Listener {
                        override fun onStart(request: ImageRequest) {}

                        override fun onCancel(request: ImageRequest) {}

                        // Converting the drawable to a Bitmap here is the only place pptImage
                        // becomes non-null.
                        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                            pptImage = result.drawable.toBitmap()
                            if (context is AbsBaseActivity) {
                                context.hideLoadingProgress()
                            }
                        }

                        // On error pptImage stays null, so the returned lambda keeps yielding
                        // null.
                        override fun onError(request: ImageRequest, result: ErrorResult) {
                            if (context is AbsBaseActivity) {
                                context.hideLoadingProgress()
                            }
                        }

                    })
                    .build(),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentScale = ContentScale.FillWidth
            )

            // Both values are needed: without the picture there is nothing to merge, and without
            // QR info there is no strip to draw.
            if (qrCodeInfo != null && pptImage != null) {
                // The strip uses smaller sizes than the BottomInvitationHorizontalUi defaults (24
                // dp icon, 28 dp QR code, 8 sp text instead of 44 dp, 50 dp and 14/12 sp) and a
                // white background.
                bottomView = rememberCaptureBitmap {
                    BottomInvitationHorizontalUi(
                        qRCodeInfo = qrCodeInfo,
                        modifier = Modifier
                            .background(Color.White)
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 4.dp),
                        iconSize = 24.dp,
                        qRCodeSize = 28.dp,
                        leadWordingFontSize = 8.sp,
                        tipsWordingFontSize = 8.sp,
                        leadWordingTextColor = Color.Black,
                        tipsWordingTextColor = colorResource(id = R.color.HD_grey01)
                    )
                }
            }
        }
    }

    // Both bitmaps are brought to the same width before they are merged
    return {
        if (pptImage == null) {
            null
        } else if (qrCodeInfo == null) {
            pptImage
        } else if (pptImage!!.width > 720) {
            // bottomView!! relies on the lambda running after a composition in which pptImage and
            // qrCodeInfo were both set; before that bottomView is still null and this throws.
            // Example: a 1080-wide picture keeps its size and the strip is scaled to 1080.
            val bottomBitmap = bottomView!!()
            val scaleBottomBitmap = BitmapUtils.scaleToWidth(bottomBitmap, pptImage!!.width)
            BitmapUtils.mergeBitmaps(pptImage, scaleBottomBitmap, true)
        } else {
            // Pictures 720 wide or narrower take this branch, including one exactly 720 wide. For
            // example, a 600-wide picture and the strip are both scaled to 720 before merging.
            BitmapUtils.mergeBitmaps(
                BitmapUtils.scaleToWidth(pptImage, 720),
                BitmapUtils.scaleToWidth(bottomView!!(), 720), true
            )
        }
    }
}

/**
 * Lays out one horizontal row: the app icon at the start, the bold lead wording next to it, the
 * tips wording ending just before the QR code, and the QR code at the end. lead_wording must be
 * non-null, because the !! below throws otherwise. Sizes, font sizes and colours are parameters,
 * which lets HDSharePPTWithQRCodeView pass a smaller row.
 */
@Composable
fun BottomInvitationHorizontalUi(
    qRCodeInfo: ShareWayInfo.QRCodeInfo,
    modifier: Modifier = Modifier,
    iconSize: Dp = 44.dp,
    qRCodeSize: Dp = 50.dp,
    leadWordingFontSize: TextUnit = 14.sp,
    tipsWordingFontSize: TextUnit = 12.sp,
    leadWordingTextColor: Color = Color.White,
    tipsWordingTextColor: Color = Color.White,
) {
    ConstraintLayout(
        modifier = modifier
    ) {
        val (icon, lead, tips, qrCode) = createRefs()

        Image(
            painter = painterResource(id = R.mipmap.ic_share_app_icon),
            contentDescription = "分享icon",
            modifier = Modifier
                .size(iconSize)
                .constrainAs(icon) {
                    start.linkTo(parent.start)
                    // The icon is centred on the QR code, the texts are centred on the icon, and
                    // the QR code is centred in the parent, so the whole row shares one vertical
                    // centre.
                    top.linkTo(qrCode.top)
                    bottom.linkTo(qrCode.bottom)
                })

        Text(
            text = qRCodeInfo.lead_wording!!,
            modifier = Modifier.constrainAs(lead) {
                start.linkTo(icon.end, margin = 4.dp)
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
                // Single-line ellipsized text, so a long wording is cut off instead of wrapping
                // onto more lines.
                width = Dimension.fillToConstraints
            },
            color = leadWordingTextColor,
            fontSize = leadWordingFontSize,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        // A null or empty tips_wording is hidden through the Gone visibility below.
        Text(
            text = qRCodeInfo.tips_wording ?: "",
            modifier = Modifier.constrainAs(tips) {
                end.linkTo(qrCode.start, margin = 4.dp)
                top.linkTo(icon.top)
                bottom.linkTo(icon.bottom)
                width = Dimension.fillToConstraints
                visibility = if (qRCodeInfo.tips_wording.isNullOrEmpty()) {
                    Visibility.Gone
                } else {
                    Visibility.Visible
                }
            },
            color = tipsWordingTextColor,
            fontSize = tipsWordingFontSize,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )

        val context = LocalContext.current

        // The request is rebuilt on each composition, and its listener is a QrCodeLoadListener
        // built from the same QR info.
        val qrCodeRequest = ImageRequest.Builder(context)
            .data(qRCodeInfo.qr_code)
            .crossfade(false)
            .listener(QrCodeLoadListener(qRCodeInfo))
            .build()

        // ContentScale.Fit keeps the whole QR code inside the qRCodeSize square without cropping.
        NetImageWithPlaceholder(
            url = qrCodeRequest,
            modifier = Modifier
                .size(qRCodeSize)
                .constrainAs(qrCode) {
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            contentScale = ContentScale.Fit
        )
    }
}
