/*
 * Gallery spacing where every item is 150dp tall and the outermost items get wider outer spacing.
 */
package com.eltalix.yanxishe.modules.college.weight.gallery

import android.view.View
import android.view.ViewGroup
import app.common.ScreenUtils

class GalleryMultiItemDecoration : GalleryItemDecoration() {

    override fun calculateItemOffset(parent: ViewGroup?, view: View?, position: Int, itemCount: Int) {
        val itemHeight: Int = ScreenUtils.getInstance().dp2px(150)
        val parentHeight = parent!!.height
        // The total height is the item height plus twice itemSpace. Any listener in liner2 is told
        // this height on every offset pass.
        totalHeight = ScreenUtils.getInstance().dp2px(itemSpace * 2) + itemHeight
        liner2?.onHeightChanged(totalHeight)
        val left: Int
        left = if (ignoreEdgeSpace) {
            itemSpace * 2
        } else {
            edgeSpace + itemSpace * 2
        }
        // Only the first item gets the wide spacing on its leading side, and only the last item
        // gets it on its trailing side; every other side gets itemSpace. For example, with
        // itemSpace 5 and edgeSpace 10, that wide value is 20dp, or 10dp when edge space is
        // ignored. A single-item list gets the wide value on both sides.
        setItemMargin(
            view,
            if (position == 0) ScreenUtils.getInstance().dp2px(left) else ScreenUtils.getInstance()
                .dp2px(itemSpace),
            0,
            if (position == itemCount - 1) ScreenUtils.getInstance().dp2px(left) else ScreenUtils.getInstance()
                .dp2px(itemSpace),
            0,
            itemHeight, parentHeight
        )
    }


}
