/*
 * Lays out a user header inside a scope owned by the caller: a round avatar on the left, name and
 * title stacked beside it, and a follow button on the right for other users only. The scope is
 * reset and its refs are recreated on every composition. The caller is told through
 * onHelpersChanged when the set of helpers differs afterwards. Button clicks are passed on with
 * the current follow state.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import app.common.ResourceUtils
import app.user.UserInfoData
import com.eltalix.yanxishe.base.compose.NetImageWithPlaceholder
import com.eltalix.yanxishe.discussroom.R

/**
 * Must run inside the content of the ConstraintLayout that owns scope, because it clears and
 * refills that scope.
 */
@Composable
internal fun HeaderViewContent(
    scope: ConstraintLayoutScope,
    onHelpersChanged: () -> Unit,
    headerData: UserInfoData,
    onFollowButtonClick: ((Int?) -> Unit)?
) {
    with(scope) {
        // Taken before the reset so that any change in helpers during this composition can be
        // detected at the end.
        val scopeHelpersHashCode = scope.helpersHashCode
        // Clearing drops the links from the previous composition. Without it, constraints would
        // pile up across recompositions.
        scope.reset()
        // All four refs are created even when the follow button is not composed, as for the user's
        // own header.
        val (headImgRef, userNameRef, userDescRef, followBtnRef) = scope.createRefs()
        //用户头像
        NetImageWithPlaceholder(
            url = headerData.headImg,
            contentDescription = "",
            modifier = Modifier
                .size(40.dp)
                .border(1.dp, Color(ResourceUtils.getColor(R.color.white)), RoundedCornerShape(20.dp))
                .clip(CircleShape)
                .constrainAs(headImgRef) {
                    // Linking top and bottom to the parent centres the 40dp avatar vertically. Its
                    // 20dp-radius border on a 40dp box is a full circle, matching the circular
                    // clip.
                    start.linkTo(parent.start)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                },
            placeholder = painterResource(id = R.mipmap.ic_default_avatar),
            contentScale = ContentScale.Crop
        )

        //用户名
        Text(
            modifier = Modifier
                .constrainAs(userNameRef) {
                    top.linkTo(headImgRef.top)
                    // On the user's own header no button exists, so the name runs to the parent
                    // end. Otherwise it stops 12dp before the button.
                    end.linkTo(
                        if (headerData.isSelf) parent.end
                        else followBtnRef.start,
                        margin = 12.dp
                    )
                    start.linkTo(headImgRef.end, 8.dp)
                    // The width is the span from the avatar end plus 8dp to the chosen end anchor,
                    // so a long name is ellipsized instead of overlapping the button.
                    width = Dimension.fillToConstraints
                    // The 22dp name plus the 18dp title makes 40dp, the avatar height. With one
                    // anchored to the avatar top and the other to its bottom, the two lines fill
                    // that height with no gap.
                    height = Dimension.value(22.dp)
                }
                .wrapContentHeight(Alignment.CenterVertically),
            fontWeight = FontWeight.Medium,
            color = colorResource(id = R.color.black),
            text = headerData.userName ?: "",
            fontSize = 16.sp,
            fontStyle = FontStyle.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 16.sp,
        )

        //头衔
        Text(
            modifier = Modifier
                .constrainAs(userDescRef) {
                    bottom.linkTo(headImgRef.bottom)
                    end.linkTo(
                        if (headerData.isSelf) parent.end
                        else followBtnRef.start,
                        margin = 12.dp
                    )
                    start.linkTo(headImgRef.end, 8.dp)
                    width = Dimension.fillToConstraints
                    // Shares its end anchor and width rule with the name, so both lines end at the
                    // same place.
                    height = Dimension.value(18.dp)
                }
                .wrapContentHeight(Alignment.CenterVertically),
            color = colorResource(id = R.color.grey02),
            text = headerData.desc ?: "",
            fontSize = 12.sp,
            fontStyle = FontStyle.Normal,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            lineHeight = 12.sp,
        )

        //关注按钮
        if (!headerData.isSelf) {
            // The click passes isFollowed unchanged, null included, and does nothing when
            // onFollowButtonClick is null. Only the value 1 gives the white background; 0 or null
            // gives yellow.
            Button(
                onClick = {
                    onFollowButtonClick?.invoke(headerData.isFollowed)
                },
                modifier = Modifier.constrainAs(followBtnRef) {
                    // Anchored to both avatar edges, the 28dp button is centred on the 40dp
                    // avatar, with 6dp above and below.
                    top.linkTo(headImgRef.top)
                    bottom.linkTo(headImgRef.bottom)
                    end.linkTo(parent.end)
                    width = Dimension.value(69.dp)
                    height = Dimension.value(28.dp)
                },
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = colorResource(
                        id = if (headerData.isFollowed == 1) R.color.white
                        else R.color.yellow_100
                    ),
                    contentColor = Color(0xFF353535)
                ),
                contentPadding = PaddingValues(0.dp)
            ) {
                // The label is built from the same header data as the button colour.
                HeaderFollowLabel(headerData).run { Content() }
            }
        }

        // A different hash means this composition registered different helpers, so the caller is
        // notified and left to react.
        if (scope.helpersHashCode != scopeHelpersHashCode) {
            onHelpersChanged()
        }
    }
}
