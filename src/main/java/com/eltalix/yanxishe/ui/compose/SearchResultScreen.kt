/*
 * Draws a rounded, clickable chip that shows how many web pages a message's search returned, and
 * opens a link list dialog on tap. The message's search_result list supplies both the count in the
 * label and the dialog's contents. When there are no results, the composable draws nothing.
 * Showing the dialog needs the current Context to be a FragmentActivity, whose fragment manager
 * hosts it.
 */
package com.eltalix.yanxishe.ui.compose

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import com.eltalix.hddr.R
import com.eltalix.yanxishe.network.model.HDDRMessage

@Composable
fun SearchResultScreen(message: HDDRMessage) {
    val searchResultData = message.search_result
    // A null or empty list returns before any layout, so no chip is drawn.
    if (searchResultData.isNullOrEmpty()){
        return
    }
    // Read during composition because LocalContext.current can only be accessed inside a
    // composable, and the click lambda captures this value.
    val context: Context = LocalContext.current
    Row(
        modifier = Modifier
            .height(36.dp) // 高度为36dp
            .background(
                ThinkingColors.textPrimary,
                RoundedCornerShape(
                    topStart = 24.dp,
                    topEnd = 24.dp,
                    bottomStart = 4.dp,
                    bottomEnd = 24.dp
                )
            ) // 背景色
            .padding(horizontal = 24.dp, vertical = 0.dp) // 左右padding 24dp
            .clickable(onClick = {
                message.search_result?.let { searchResult ->
                    if (context is FragmentActivity) {
                        // If the context is not a FragmentActivity, the tap does nothing.
                        val fragmentManager = context.supportFragmentManager
                        val dialog = LinkListDialog.createInstance(searchResult)
                        // The tag names the fragment so the fragment manager can find it by tag
                        // later.
                        dialog.show(fragmentManager, "LinkListDialog")
                    }
                }
            }),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_hddr_web),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The count comes from the list checked at the top, so three results give 已搜索到3个网页.
        Text(text = "已搜索到" + message.search_result!!.size + "个网页", color = Color.White, fontSize = 14.sp)
        Image(
            painter = painterResource(R.mipmap.ic_arrow_888d98_right_02),
            contentDescription = "",
            modifier = Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(Color.White)
        )
    }
}
