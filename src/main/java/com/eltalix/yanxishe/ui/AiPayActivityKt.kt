/*
 * Defines a shared composable lambda that draws the white back icon at 34dp, with
 * ContentScale.Inside so the image is never scaled up.
 */
package com.eltalix.yanxishe.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.eltalix.hddr.R

/**
 * Stored as a value, so screens can pass it straight into any composable slot that expects a
 * content lambda.
 */
val backIconLambda = @Composable {
    Image(
        painter = painterResource(id = R.mipmap.template_ic_back_white),
        contentDescription = "返回",
        modifier = Modifier.size(34.dp),
        contentScale = ContentScale.Inside
    )
}
