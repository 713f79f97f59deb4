/*
 * Supplies the small-live banner rows of a RecyclerView from one DiscoveryScrollableSmallLiveItem,
 * one HDSmallLiveBannerHolder per live_list entry. setLiveItem only stores the item, and the count
 * and bind methods read it each time they run.
 */
package com.eltalix.yanxishe.modules.discovery.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryScrollableSmallLiveItem
import com.eltalix.yanxishe.modules.discovery.viewholder.HDSmallLiveBannerHolder

class HDSmallLiveBannerAdapter : RecyclerView.Adapter<HDSmallLiveBannerHolder>() {

    private var liveItem: DiscoveryScrollableSmallLiveItem? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HDSmallLiveBannerHolder {
        return HDSmallLiveBannerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_small_live_banner, parent, false))
    }

    override fun onBindViewHolder(holder: HDSmallLiveBannerHolder, position: Int) {
        // Gives the same flag to every row: true if any entry has prepare or recommend, false for
        // a null item or an empty list.
        val hasPrepareOrRecommend = (liveItem?.live_list?.isNotEmpty() == true) &&
                (liveItem?.live_list?.any { it.prepare != null || it.recommend != null })?: false
        holder.bind(liveItem?.live_list?.getOrNull(position), hasPrepareOrRecommend, liveItem?.statInfo)
    }

    fun setLiveItem(liveItem: DiscoveryScrollableSmallLiveItem?) {
        this.liveItem = liveItem
    }

    override fun getItemCount(): Int {
        return liveItem?.live_list?.size ?: 0
    }
}
