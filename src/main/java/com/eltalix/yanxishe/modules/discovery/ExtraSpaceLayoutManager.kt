/*
 * Lays out an extra 100 dp of rows beyond both the start and the end of the visible area.
 */
package com.eltalix.yanxishe.modules.discovery

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils

class ExtraSpaceLayoutManager(context: Context?) :
    LinearLayoutManager(context) {

    override fun calculateExtraLayoutSpace(
        state: RecyclerView.State,
        extraLayoutSpace: IntArray
    ) {
        val extraSpace = ScreenUtils.getInstance().dpToPx(100)
        // Index 0 is the start side, index 1 the end side.
        extraLayoutSpace[0] = extraSpace
        extraLayoutSpace[1] = extraSpace
    }

}
