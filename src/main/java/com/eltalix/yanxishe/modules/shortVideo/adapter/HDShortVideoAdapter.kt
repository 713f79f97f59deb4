/*
 * Builds the rows of a short-video list with two view types. Type 1 inflates the play layout into
 * an `HDShortVideoHolder`, and type 2 inflates the advert layout into an
 * `HDShortVideoAdverseHolder`. Any other type yields a null holder.
 */
package com.eltalix.yanxishe.modules.shortVideo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoPlayData
import com.eltalix.yanxishe.modules.shortVideo.holder.HDShortVideoAdverseHolder
import com.eltalix.yanxishe.modules.shortVideo.holder.HDShortVideoHolder
import com.eltalix.yanxishe.modules.shortVideo.model.HDShortVideoModel

class HDShortVideoAdapter: AbsBaseMultiAdapter<HDShortVideoModel>() {
    override fun registerItemTypes() {
        // These type numbers must be the same ones matched in `createCustomViewHolder`.
        addItemType(1, R.layout.item_short_video_play)
        addItemType(2, R.layout.item_short_video_adverse)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int, back: IBaseMultiCallBack?): BaseViewHolder? {
        val vh: AbsBaseMultiViewHolder<HDShortVideoPlayData>? = when(viewType) {
            1 -> {
                // Unlike the advert holder, the play holder also receives the parent view group.
                HDShortVideoHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_short_video_play, parent, false), parent)
            }

            2 -> {
                HDShortVideoAdverseHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_short_video_adverse, parent, false))
            }

            else -> {
                // For an unregistered type, null is returned to the base adapter.
                null
            }
        }
        return vh
    }
}
