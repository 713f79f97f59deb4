/*
 * Lays out three pieces of a share card with ConstraintLayout: an invitation row with the app
 * icon, two text lines and a QR code; a row with a related object's cover, title and state; and a
 * user row with a round avatar, name and action text. Each image is a coil ImageRequest passed to
 * NetImageWithPlaceholder. The QR request carries a QrCodeLoadListener holding the same
 * QRCodeInfo, so a successful load flips that object's isQrCodeLoadReady flag for any other holder
 * to read. Fields read with !! must be non-null, or composition throws NullPointerException.
 */
package com.eltalix.yanxishe.modules.course.share.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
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
import coil.request.ImageRequest
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.modules.share.entity.ShareWayInfo
import com.mysong.share.R
import app.common.ScreenUtils
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation

/**
 * The QR code is pinned to the parent's end and centred vertically. The icon and the text column
 * are centred against the QR code, so the row's height follows qRCodeSize (50dp by default) rather
 * than iconSize.
 */
@Composable
fun BottomInvitationUi(
    qRCodeInfo: ShareWayInfo.QRCodeInfo,
    modifier: Modifier = Modifier,
    iconSize: Dp = 44.dp,
    qRCodeSize: Dp = 50.dp,
    leadWordingFontSize: TextUnit = 14.sp,
    tipsWordingFontSize: TextUnit = 12.sp,
    leadWordingTextColor: Color = Color(0xFFFFFFFF),
    tipsWordingTextColor: Color = Color(0xFFFFFFFF),
) {
    ConstraintLayout(modifier) {

        val (icon, leadWording, tipsWording, qrCode) = createRefs()

        // Linking both top and bottom to the QR code centres the 44dp icon on the 50dp code,
        // leaving 3dp above and below it.
        val iconModifier = Modifier.size(iconSize).constrainAs(icon) {
            start.linkTo(parent.start)
            top.linkTo(qrCode.top)
            bottom.linkTo(qrCode.bottom)
        }
        Image(painterResource(id = R.mipmap.ic_share_app_icon), contentDescription = "分享icon", modifier = iconModifier)
        val leadModifier =
            Modifier.constrainAs(leadWording) {
                // The text column runs from 8dp past the icon to the QR code's start, and
                // fillToConstraints keeps its width inside that gap so Ellipsis can cut long text.
                start.linkTo(icon.end, 8.dp)
                end.linkTo(qrCode.start)
                top.linkTo(icon.top)
                bottom.linkTo(tipsWording.top)
                width = Dimension.fillToConstraints
            }

        // lead_wording is force-unwrapped, so a null value crashes this composable.
        Text(
            text = qRCodeInfo.lead_wording!!,
            modifier = leadModifier,
            color = leadWordingTextColor,
            fontSize = leadWordingFontSize,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val tipsModifier =
            Modifier.constrainAs(tipsWording) {
                start.linkTo(leadWording.start)
                end.linkTo(qrCode.start)
                bottom.linkTo(icon.bottom)
                top.linkTo(leadWording.bottom)
                width = Dimension.fillToConstraints
                // A null or empty tips_wording makes the second line Gone, so it takes no space
                // instead of leaving a blank line under the lead text.
                visibility = if (!qRCodeInfo.tips_wording.isNullOrEmpty()) Visibility.Visible else Visibility.Gone
            }
        Text(
            text = qRCodeInfo.tips_wording ?: "",
            modifier = tipsModifier,
            color = tipsWordingTextColor,
            fontSize = tipsWordingFontSize,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The request is rebuilt on every recomposition, and each build attaches a new listener
        // bound to the same qRCodeInfo.
        val qrRequest =
            ImageRequest.Builder(LocalContext.current).data(qRCodeInfo.qr_code).crossfade(false)
                .listener(QrCodeLoadListener(qRCodeInfo)).build()
        val qrModifier = Modifier.size(qRCodeSize).constrainAs(qrCode) {
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
        NetImageWithPlaceholder(
            url = qrRequest,
            modifier = qrModifier,
            contentScale = ContentScale.Fit,
        )
    }
}
@Composable
fun ShareRelateObjInfoUi(
    modifier: Modifier = Modifier,
    relateObjInfo: ShareWayInfo.CommonShareInfo.RelateObjInfo,
    titleTextColor: Color = Color.White,
    decTextColor: Color = Color.White,
) {
    ConstraintLayout(modifier) {
        val (coverImage, title, state) = createRefs()

        // RoundedCornersTransformation takes its radius in pixels, so 4dp is converted through
        // ScreenUtils first.
        val coverRequest = ImageRequest.Builder(LocalContext.current)
            .data(relateObjInfo.cover_image_1x2)
            .transformations(RoundedCornersTransformation(ScreenUtils.getInstance().dpToPxFloat(4f)))
            .crossfade(false)
            .build()
        // wrapContent keeps the fixed 42dp width instead of letting the constraints stretch the
        // cover.
        val coverModifier = Modifier.width(42.dp).height(56.dp).constrainAs(coverImage) {
            start.linkTo(parent.start)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
            width = Dimension.wrapContent
        }

        NetImageWithPlaceholder(
            url = coverRequest,
            modifier = coverModifier,
            contentScale = ContentScale.Crop,
        )

        // fillToConstraints sets the title's width to the space between the cover's end plus 8dp
        // and the parent's end.
        val titleModifier = Modifier.fillMaxWidth().constrainAs(title) {
            start.linkTo(coverImage.end, 8.dp)
            top.linkTo(coverImage.top)
            end.linkTo(parent.end)
            bottom.linkTo(state.top)
            width = Dimension.fillToConstraints
        }
        // Both relate_obj_title and relate_obj_state are force-unwrapped, so either being null
        // throws.
        Text(
            text = relateObjInfo.relate_obj_title!!,
            modifier = titleModifier,
            color = titleTextColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // The 6dp top padding is the gap between the title and the state line.
        val stateModifier = Modifier.fillMaxWidth().padding(top = 6.dp).constrainAs(state) {
            start.linkTo(title.start)
            top.linkTo(title.bottom)
            bottom.linkTo(parent.bottom)
            end.linkTo(parent.end)
            width = Dimension.fillToConstraints
        }

        Text(
            text = relateObjInfo.relate_obj_state!!,
            modifier = stateModifier,
            color = decTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/**
 * The default height of 36dp matches the avatar size, so the two text lines share the avatar's
 * height.
 */
@Composable
fun ShareUserInfoView(
    modifier: Modifier = Modifier.fillMaxWidth().height(36.dp),
    commonShareInfo: ShareWayInfo.CommonShareInfo
) {
    ConstraintLayout(modifier) {
        val (avatar, username, action) = createRefs()

        // If user_info is null, the avatar request gets null data and the name shows as an empty
        // string.
        val userInfo = commonShareInfo.user_info
        val avatarRequest = ImageRequest.Builder(LocalContext.current)
            .data(userInfo?.head_img)
            .transformations(CircleCropTransformation())
            .crossfade(false)
            .build()
        val avatarModifier =
            Modifier.constrainAs(avatar) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
            }.size(36.dp)
        NetImageWithPlaceholder(
            url = avatarRequest,
            modifier = avatarModifier,
            contentScale = ContentScale.Crop,
        )

        // The name is aligned to the avatar's top and the action text to its bottom, which splits
        // the 36dp height between the two lines.
        val nameModifier = Modifier.constrainAs(username) {
            start.linkTo(avatar.end, 8.dp)
            end.linkTo(parent.end)
            top.linkTo(avatar.top)
            width = Dimension.fillToConstraints
        }
        Text(
            text = commonShareInfo.user_info?.user_name ?: "",
            modifier = nameModifier,
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        val actionModifier = Modifier.constrainAs(action) {
            start.linkTo(username.start)
            end.linkTo(parent.end)
            bottom.linkTo(avatar.bottom)
            width = Dimension.fillToConstraints
        }
        Text(
            text = commonShareInfo.action_desc ?: "",
            modifier = actionModifier,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}
