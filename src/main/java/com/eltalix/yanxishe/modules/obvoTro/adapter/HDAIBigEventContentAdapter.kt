/*
 * Turns a list of HDAIBigEventModel items into rows of three kinds: text, image and video. Each
 * kind has its own layout and holder class. registerItemTypes ties each view type number to a
 * layout. createCustomViewHolder inflates that same layout for the number, wraps it in the
 * matching holder and passes the callback on to it.
 */
package com.eltalix.yanxishe.modules.obvoTro.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventModel
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAIBigEventDetailImageHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAIBigEventDetailTextHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAIBigEventDetailVideoHolder

class HDAIBigEventContentAdapter: AbsBaseMultiAdapter<HDAIBigEventModel>() {

    // 1: text, 2: image, 3: video
    override fun registerItemTypes() {
        addItemType(1, R.layout.item_ai_big_event_text)
        addItemType(2, R.layout.item_ai_big_event_image)
        addItemType(3, R.layout.item_ai_big_event_video)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int, back: IBaseMultiCallBack?): BaseViewHolder {
        // Any view type other than 2 or 3 falls into the text holder, including 1 and numbers that
        // were never registered, so this never returns null; for example, type 5 gives a text row.
        return when(viewType){
            2 -> {
                HDAIBigEventDetailImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_big_event_image, parent, false), back)
            }
            3 -> {
                HDAIBigEventDetailVideoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_big_event_video, parent, false), back)
            }
            else -> {
                HDAIBigEventDetailTextHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_big_event_text, parent, false), back)
            }
        }
    }
}
