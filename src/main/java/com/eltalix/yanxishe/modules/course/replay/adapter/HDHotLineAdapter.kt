/*
 * Adapter for a multi-type list of HotLineModel items with three row kinds: title (type 1),
 * content (type 2) and empty (type 3). registerItemTypes links each type number to a layout, and
 * createCustomViewHolder inflates that same layout and wraps it in the matching holder.
 */
package com.eltalix.yanxishe.modules.course.replay.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.course.replay.entity.HotLineModel
import com.eltalix.yanxishe.modules.course.replay.viewholder.HotLineContentHolder
import com.eltalix.yanxishe.modules.course.replay.viewholder.HotLineEmptyHolder
import com.eltalix.yanxishe.modules.course.replay.viewholder.HotLineTitleHolder

class HDHotLineAdapter(callBack: IBaseMultiCallBack):
        AbsBaseMultiAdapter<HotLineModel>(callBack){
    /**
     * The numbers 1, 2 and 3 must agree with the viewType cases in createCustomViewHolder, or a
     * row gets a layout with no matching holder.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.item_hot_line_title)
        addItemType(2, R.layout.item_hot_line_content)
        addItemType(3, R.layout.item_hot_line_empty)
    }

    /**
     * Each branch inflates into parent without attaching, so the list attaches the row itself, and
     * passes callBack to the holder. A viewType other than 1, 2 or 3 leaves baseViewHolder null,
     * and null is what gets returned.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int, callBack: IBaseMultiCallBack?):
            BaseViewHolder? {
        var baseViewHolder: AbsBaseMultiViewHolder<*>? = null
        when(viewType){
            1 -> baseViewHolder = HotLineTitleHolder(LayoutInflater
                    .from(parent?.context).inflate(R.layout.item_hot_line_title, parent, false), callBack)
            2 -> baseViewHolder = HotLineContentHolder(LayoutInflater
                    .from(parent?.context).inflate(R.layout.item_hot_line_content, parent, false), callBack)
            3 -> baseViewHolder = HotLineEmptyHolder(LayoutInflater
                    .from(parent?.context).inflate(R.layout.item_hot_line_empty, parent, false), callBack)
        }
        return baseViewHolder
    }
}
