/*
 * Binds a content item's video into the aiPostVideo view. initView binds the item layout, and
 * setData passes the video URL and cover image to that view's show call. If the item or its
 * video_info is null, the view keeps whatever it showed before.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Rect
import android.view.View
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ItemAiBigEventVideoBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailContentItem

class HDAIBigEventDetailVideoHolder(
    view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAIBigEventDetailContentItem>(view, back) {

    private val rect: Rect = Rect()

    private lateinit var mViewBinding: ItemAiBigEventVideoBinding

    private var mPlayUrl: String? = null

    override fun initView() {
        mViewBinding = ItemAiBigEventVideoBinding.bind(itemView)
    }

    override fun setData(item: HDAIBigEventDetailContentItem?) {
        item?.run {
            item.video_info?.run {
                mPlayUrl = video_url
                mViewBinding.aiPostVideo.show(
                    video_url,
                    cover_img
                )
            }
        }
    }
}
