/*
 * Draws a centred 122 by 36 dp yellow pill with a confirm label and 24dp of space below it;
 * tapping it closes the explanation dialog by writing false to the shared openDialog state.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

class ShareExplainDialogContent(
    private val openDialog: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 24.dp),
            contentAlignment = Alignment.Center
        ) {
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .width(122.dp)
                    .clip(RoundedCornerShape(18.dp))
                    .background(color = Color(0xFFFDCD00))
                    .clickable(onClick = ShareExplainDialogDismissAction(openDialog)),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "知道了",
                    color = Color(0xFF333333),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}
