/*
 * Draws a 20 dp icon chosen by the holder's isFavorite flag; the invoke operator lets a composable
 * call an instance like a function.
 */
package com.eltalix.yanxishe.ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.eltalix.hddr.R

@Composable
internal operator fun FavoriteIconContent.invoke() {
    Image(
        painterResource(
            if (isFavorite) {
                // True picks the favorite drawable, false the unfavorite one.
                R.drawable.ic_hddr_favorite
            }
            else {
                R.drawable.ic_hddr_unfavorite
            }
        ), contentDescription = "菜单", modifier = Modifier.size(20.dp)
    )
}

internal class FavoriteIconContent(val isFavorite: Boolean)
