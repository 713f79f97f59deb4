/*
 * Full-width discovery card that passes the owning adapter's extraTag and then an
 * HDMemberLiveCardData to the liveCard view in its layout; initView must bind the layout before
 * setData runs.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemPlayingBinding
import com.eltalix.yanxishe.modules.discovery.v2.adapter.DiscoveryAdapter
import com.eltalix.yanxishe.modules.discovery.v2.entity.HDMemberLiveCardData

/**
 * Description:正在直播
 */
class DiscoveryPlayingViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<HDMemberLiveCardData>(view, adapter) {
    private lateinit var mViewBinding: CourseDiscoveryItemPlayingBinding
    private var mData: HDMemberLiveCardData? = null
    override fun setData(data: HDMemberLiveCardData?) {
        super.setData(data)
        // Set before the null check, so the tab is refreshed even for null data; an adapter other
        // than DiscoveryAdapter yields null.
        mViewBinding.liveCard.mViewTab = (mAdapter as? DiscoveryAdapter)?.extraTag
        mData = data
        // Null data leaves liveCard showing its previous content.
        if (data != null) {
            mViewBinding.liveCard.setData(data)
        }
    }

    override fun initView() {
        mViewBinding = CourseDiscoveryItemPlayingBinding.bind(mRootView)
    }

    override fun isLayoutFullSpan(): Boolean = true
}
