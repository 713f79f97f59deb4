/*
 * Shows the optional explanation text across the full width in dark grey at 16sp with 26sp line
 * spacing; a null tip renders as empty text.
 */
package com.eltalix.yanxishe.modules.course.share

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp

class ShareExplainTip(private val explainTip: String?) {
    @Composable
    operator fun invoke() {
        Text(
            text = explainTip.orEmpty(),
            modifier = Modifier
                .fillMaxWidth(),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Justify,
            lineHeight = 26.sp,
        )
    }
}
