package com.eltalix.yanxishe.modules.coin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.yanxishe.kotlin.ktx.clickableNoIndicator
import com.eltalix.yanxishe.person.R

//充值弹框
@Composable
fun RechargeTipScreen(onDisagree: () -> Unit, onAgree: () -> Unit, onLinkClick: () -> Unit) {
    // Clip comes before background so the white fill gets the rounded corners; padding comes after
    // so it sits inside the fill.
    Column(
        modifier = Modifier
            .width(290.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(start = 16.dp, end = 16.dp, top = 21.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "充值提示",
            color = colorResource(id = R.color.grey01),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            "为保障你的权益，请同意并签署", fontSize = 16.sp, lineHeight = 26.sp,
            color = colorResource(id = R.color.grey01)
        )
        //标注点击事件
        val annotatedString = buildAnnotatedString {
            append("《")
            // The LINK annotation opens after "《", so tapping the opening bracket does nothing.
            pushStringAnnotation("LINK", "service_agreement")
            withStyle(SpanStyle(color = colorResource(id = R.color.blue01))) {
                append("研值服务协议")
            }
            append("》")
            // The annotation is popped only after "》" is appended, so a tap on the closing bracket
            // also counts as a link tap.
            pop()
        }
        ClickableText(
            text = annotatedString,
            style = TextStyle(
                fontSize = 14.sp,
                lineHeight = 26.sp,
                color = colorResource(
                    id = R.color.grey01
                )
            ),
            onClick = { offset ->
                annotatedString.getStringAnnotations("LINK", offset, offset)
                    .firstOrNull()?.let {
                        // Only the presence of a LINK annotation at the tapped offset matters; its
                        // "service_agreement" value is never read, and taps elsewhere give an
                        // empty list and do nothing.
                        onLinkClick()
                    }
            }
        )
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // Weight 1f on both buttons splits the row equally: (290 − 16 − 16 − 14) / 2 = 122dp
            // each.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .background(
                        colorResource(id = R.color.grey05),
                        RoundedCornerShape(18.dp)
                    )
                    .clickableNoIndicator { onDisagree() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "不同意", fontSize = 14.sp,
                    color = colorResource(id = R.color.grey02)
                )
            }
            // This overrides the row's Top alignment for this button only; with both buttons 36dp
            // tall they line up either way.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(36.dp)
                    .background(
                        colorResource(id = R.color.yellow_100),
                        RoundedCornerShape(18.dp)
                    )
                    .align(Alignment.CenterVertically)
                    .clickableNoIndicator { onAgree() },
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "同意并充值", fontSize = 14.sp,
                    color = colorResource(id = R.color.grey01)
                )
            }
        }
    }
}

@Composable
@Preview
fun RechargeTipScreenPreview() {
    // No-op callbacks, so taps in the preview do nothing.
    RechargeTipScreen({}, {}, {})
}
