/*
 * Draws a single-line, centered follow-state label in a row, read from the user info the label was
 * built with.
 */
package com.eltalix.yanxishe.discussroom.fragment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

import app.user.UserInfoData

internal class HeaderFollowLabel(private val headerData: UserInfoData) {
    @Composable
    fun RowScope.Content() {
        // Only the exact value 1 counts as followed and shows "已关注". Any other value, such as 0,
        // shows the "+关注" prompt.
        val value = if (headerData.isFollowed == 1) {
            "已关注"
        } else {
            "+关注"
        }
        // The receiver is RowScope, so this is only callable inside a Row. fillMaxSize takes the
        // whole slot the Row gives it, and the text centers in it both ways.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Line height equal to the font size, one max line and an ellipsis keep long text from
            // wrapping or growing the row.
            Text(
                text = value,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

    }
}
