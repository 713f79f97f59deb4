/*
 * Inner adapter for one live-category row. It binds each DiscoverySmallLive by handing it to
 * SmallLiveHolder.setData, which fills the card and sets click tracking.
 */
package com.eltalix.yanxishe.modules.discovery

import com.chad.library.adapter.base.BaseQuickAdapter
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive

/**
 *
 *  小直播适配器
 */
class SmallLiveAdapter(layoutResId: Int) :
    BaseQuickAdapter<DiscoverySmallLive, MoreLiveActivity.SmallLiveHolder>(layoutResId) {

    override fun convert(helper: MoreLiveActivity.SmallLiveHolder, item: DiscoverySmallLive?) {
        helper.setData(item)
    }
}
