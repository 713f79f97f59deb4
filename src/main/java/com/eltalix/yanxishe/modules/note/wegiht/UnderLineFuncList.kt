/*
 * Five-column grid of text-and-icon actions that renders each item as an UnderLineOptItemView and
 * forwards taps to mItemClickListener.
 */
package com.eltalix.yanxishe.modules.note.wegiht

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.eltalix.yanxishe.entity.CommonTextIconItem
import com.eltalix.yanxishe.widget.scrollview.CustomHatGridView

class UnderLineFuncList(context: Context?, attrs: AttributeSet?) : CustomHatGridView<CommonTextIconItem>(context, attrs) {

    init {
        numColumns = 5
    }

    override fun createItemView(convertView: View?, parent: ViewGroup?, item: CommonTextIconItem?): View {
        // Reuses the recycled view only when it is already an UnderLineOptItemView; otherwise it
        // builds a new one.
        val view = if (convertView is UnderLineOptItemView) convertView else UnderLineOptItemView(context)
        view.setData(item)
        return view
    }


    interface OnItemClickListener {
        fun onItemClick(item: CommonTextIconItem?)
    }

    var mItemClickListener: OnItemClickListener? = null

    /**
     * With no listener set, taps are dropped.
     */
    override fun onItemClick(v: View?, item: CommonTextIconItem?) {
        mItemClickListener?.onItemClick(item)
    }

}
