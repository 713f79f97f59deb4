package com.eltalix.yanxishe.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates

/**
 * 锚点坐标设置 lambda
 */
fun ArtifactDetailDialog.anchorCoordinatesSetter(
    anchorCoordinates: MutableState<LayoutCoordinates?>
): (LayoutCoordinates) -> Unit = { coordinates ->
    anchorCoordinates.value = coordinates
}
