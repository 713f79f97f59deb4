/*
 * Defines a grid-item composable lambda that shows a 16 dp avatar image above a fixed text label,
 * stacked in a column aligned to the top and start.
 */
package com.eltalix.yanxishe.base.compose.tab

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.eltalix.yanxishe.common.R

/**
 * The Int parameter i is never read, so every grid cell renders the same image and label whatever
 * its index.
 */
internal val tabDemoLambda: @Composable LazyGridItemScope.(Int) -> Unit = { i ->
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // The size modifier fixes both sides at 16 dp, so the mipmap's own pixel size only changes
        // how it is scaled, not how much room the item takes.
        Image(
            painter = painterResource(id = R.mipmap.ic_default_avatar),
            contentDescription = "",
            modifier = Modifier
                .size(16.dp)
        )
        Text(text = "名称")
    }
}
