/*
 * Renders a horizontal row of outlined text buttons, one per BtnList entry. There is no gap before
 * the first button and a 12dp gap before each later one. A button is clickable only when its
 * page_url is non-empty. Tapping runs the optional click callback and then navigates through
 * Router to page_url parsed as a Uri. A null list draws an empty Row.
 */
package com.eltalix.yanxishe.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.net.toUri
import com.eltalix.yanxishe.common.R
import com.eltalix.yanxishe.entity.BtnList
import router.Router

@Composable
fun BtnListView(btnList: List<BtnList>?, click: ((BtnList) -> Unit)? = null) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
        // Padding is applied before background, so the 12dp gap stays outside the white fill and
        // border, while the 16/4dp padding sits inside them.
        btnList?.forEachIndexed { index, item ->
            Text(
                text = item.text,
                modifier = Modifier
                    .padding(start = if (index == 0) 0.dp else 12.dp)
                    .background(Color.White)
                    .border(1.dp, colorResource(R.color.grey04), RoundedCornerShape(14.dp))
                    .padding(horizontal = 16.dp, vertical = 4.dp)
                    .clickable(enabled = !item.page_url.isNullOrEmpty()) {
                        // The callback runs first and cannot stop the navigation that follows.
                        click?.invoke(item)
                        Router.getInstance().build(item.page_url?.toUri()).navigation()
                    },
                color = colorResource(R.color.grey01),
                fontSize = 14.sp
            )
        }
    }
}
