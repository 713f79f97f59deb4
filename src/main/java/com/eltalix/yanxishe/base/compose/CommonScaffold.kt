package com.eltalix.yanxishe.base.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The app's page frame: the top bar above, the content in the rest of the page on containerColor.
 * The bar takes its own room, so the content gets no inner padding.
 */
@Composable
fun eltalixScaffold(
    topBar: @Composable () -> Unit = {},
    containerColor: Color = Color.White,
    content: @Composable (PaddingValues) -> Unit
) {
    Column(modifier = Modifier.fillMaxSize().background(containerColor)) {
        topBar()
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            content(PaddingValues(0.dp))
        }
    }
}

/**
 * The common 44dp title bar: the back icon on the left calls onBack, the title centred.
 */
@Composable
fun commonTopBar(title: String, backIcon: Int, onBack: () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth().height(44.dp).background(Color.White)) {
        Image(
            painter = painterResource(id = backIcon),
            contentDescription = "返回",
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 12.dp)
                .size(24.dp)
                .clickable { onBack() }
        )
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Color(0xFF333333),
            fontSize = 17.sp
        )
    }
}
