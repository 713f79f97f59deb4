/*
 * Keeps a composable title lambda at file level so share dialogs can reuse one heading slot.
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

/**
 * Draws a bold, centered, full-width text heading with fixed size and color.
 */
internal val shareDescriptionLambda: @Composable () -> Unit = {
    Text(modifier = Modifier.fillMaxWidth(),text = "分享说明", color = Color(0xff333333), textAlign = TextAlign.Center, fontSize = 18.sp, fontWeight = FontWeight.Bold)
}
