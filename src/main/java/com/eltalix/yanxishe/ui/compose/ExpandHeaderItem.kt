/*
 * Draws the header row that expands or collapses a lazy list section, then a divider, then a
 * favorites title when there are favorite sessions. The row's label and arrow icon both come from
 * expandDelegate, and clicking the row hands that same state to ExpandToggleAction. Because invoke
 * reads expandDelegate.value and favoriteSessions.value while composing, any change to either
 * state recomposes this item.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.eltalix.hddr.R
import com.eltalix.yanxishe.network.model.Session

/**
 * The caller owns both state objects. This class only reads favoriteSessions and passes
 * expandDelegate on to the click handler.
 */
internal class ExpandHeaderItem(
private val expandDelegate: MutableState<Boolean>,
private val white33TextColor: Color,
private val whiteTextColor: Color,
private val favoriteSessions: State<List<Session>>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp, vertical = 6.dp)
                .clickable(onClick = remember(expandDelegate,) { ExpandToggleAction(expandDelegate,) }),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When expanded, the label shows the collapse text; when collapsed, it shows the
            // expand text. It tracks the same boolean as the arrow icon below.
            Text(
                text = if (expandDelegate.value) "收起" else "展开", color = whiteTextColor, fontSize = 14.sp
            )
            // The arrow points up while expanded and down while collapsed. The empty
            // contentDescription gives it no spoken label of its own.
            Image(
                painter = painterResource(if (expandDelegate.value) R.mipmap.ic_arrow_888d98_up_02 else R.mipmap.ic_arrow_888d98_down_02),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
            )
        }
        Divider(
            modifier = Modifier.padding(horizontal = 0.dp, vertical = 12.dp),
            color = colorResource(R.color.HD_grey01),
            thickness = 1.dp
        )
        Spacer(modifier = Modifier.height(4.dp))
        // With an empty favorites list, nothing is drawn after the 4.dp spacer, so no title
        // appears above an empty section.
        if (favoriteSessions.value.isNotEmpty()) {
            Text(
                text = "我的收藏",
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 6.dp),
                color = white33TextColor,
                fontSize = 14.sp
            )
        }
    }
}
