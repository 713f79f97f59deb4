/*
 * Draws the fixed section title for recent sessions in the given muted color, with 8.dp of space
 * above and below it.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal class RecentHeaderItem(
private val white33TextColor: Color,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The spacers on both sides are added to the text's own 6.dp vertical padding. That leaves
        // 14.dp between the title and the neighbouring items on each side.
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "最近",
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
            color = white33TextColor,
            fontSize = 14.sp
        )
        Spacer(modifier = Modifier.height(8.dp))
    }
}
