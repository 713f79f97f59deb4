/*
 * Single grid cell that inflates item_under_line_opt and shows an item's icon and title.
 */
package com.eltalix.yanxishe.modules.note.wegiht

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.eltalix.yanxishe.entity.CommonTextIconItem
import com.eltalix.yanxishe.matecircle.R

class UnderLineOptItemView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null
) : FrameLayout(context, attributeSet) {

    private var ivIcon: ImageView
    private var tvTitle: TextView

    init {
        inflate(context, R.layout.item_under_line_opt, this)
        ivIcon = findViewById(R.id.iv_icon)
        tvTitle = findViewById(R.id.tv_title)
    }

    /**
     * A null item leaves the cell untouched. A null icon skips only the image, so a reused cell
     * keeps its earlier icon while the title is replaced.
     */
    fun setData(item: CommonTextIconItem?) {
        item?.apply {
            icon?.apply {
                ivIcon.setImageResource(this)
            }
            tvTitle.text = text
        }
    }


}
