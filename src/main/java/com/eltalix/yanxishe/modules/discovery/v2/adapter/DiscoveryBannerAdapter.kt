/*
 * Supplies the banner's pages. onCreateHolder inflates the banner item layout and runs the
 * holder's initView before returning it, and onBindView passes the card, the click listener and
 * the position to the holder's bindCard.
 */
package com.eltalix.yanxishe.modules.discovery.v2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.BannerImageCard
import com.eltalix.yanxishe.widget.banner.adapter.BannerAdapter

class DiscoveryBannerAdapter(private val cards: List<BannerImageCard>?): BannerAdapter<BannerImageCard, DiscoveryBannerAdapterHolder>(cards) {
    /**
     * The listener is handed over during binding, so pages bound before it is set keep the
     * listener they were given at that time.
     */
    var onItemClickListener: ((BannerImageCard?, Int, String) -> Unit)? = null

    override fun onBindView(holder: DiscoveryBannerAdapterHolder?, card: BannerImageCard?, position: Int, xIndex: Int) {
        holder?.bindCard(card, onItemClickListener, position)
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): DiscoveryBannerAdapterHolder {
        val bannerAdapterHolder = DiscoveryBannerAdapterHolder(LayoutInflater.from(parent.context).inflate(R.layout.course_discovery_item_banner_item, parent, false))
        bannerAdapterHolder.initView()
        return bannerAdapterHolder
    }
}
