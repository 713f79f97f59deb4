/*
 * Draws the dialog card: a fixed 290 by 193 dp box with a background image filling it, the notify
 * text and a button both anchored to the bottom centre. A tap on the button calls the supplied
 * callback and does nothing else. The preview renders the card with sample text and a no-op
 * callback.
 */
@file:JvmName("DiscussStartGroupV2DialogKt")

package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.livediscuss.R

@Preview
@Composable
fun DiscussStartGroup1DialogContentPreview(){
    DiscussStartGroupV2DialogContent(
        notifyText = "开始讨论",
        click = {}
    )
}

@Composable
fun DiscussStartGroupV2DialogContent(notifyText :String ,click:()->Unit){
    // The box's size is fixed, and its children are stacked in order, so each later child is drawn
    // over the earlier ones.
    Box(
        modifier = Modifier.width(290.dp).height(193.dp),
        contentAlignment = Alignment.TopStart
    ){
        // matchParentSize sizes the image to the box without taking part in measuring the box;
        // Crop fills the box and clips whatever overflows.
        Image(
            painter = painterResource(id = R.mipmap.bg_discuss_start_tip),
            contentDescription = null,
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        // The 74 dp bottom padding lifts the text clear of the button, which spans 24 to 58 dp
        // from the bottom (24 padding plus 34 height), leaving a 16 dp gap.
        Text(
            text = notifyText,
            modifier = Modifier
                .padding(bottom = 74.dp)
                .align(Alignment.BottomCenter),
            color = colorResource(id = R.color.grey01),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // Modifier order matters here: the padding comes before the background, so it stays
        // outside the 120 by 34 yellow pill. A 17 dp radius is half the height, which rounds the
        // ends fully. wrapContentHeight centres the text vertically, and the click area is only
        // the pill, with no ripple because indication is null.
        Text(
            text = stringResource(id = R.string.i_know),
            modifier = Modifier
                .padding(bottom = 24.dp)
                .align(alignment = Alignment.BottomCenter)
                .width(120.dp)
                .height(34.dp)
                .background(
                    color = colorResource(id = R.color.yellow_100),
                    shape = RoundedCornerShape(17.dp)
                )
                .wrapContentHeight(Alignment.CenterVertically)
                .clickable(remember { MutableInteractionSource() }, null, onClick = click),
            color = colorResource(id = R.color.grey01),
            fontSize = 15.sp,
            textAlign = TextAlign.Center
        )
    }

}
