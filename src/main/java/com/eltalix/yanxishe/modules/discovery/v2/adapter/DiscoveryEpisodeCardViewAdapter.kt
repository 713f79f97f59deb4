/*
 * Pages through groups of episodes, where each adapter position is one list of EpisodeData that
 * its holder shows as a vertical list. Every holder gets the same click listener. A null group
 * list gives a count of 0, so nothing is bound.
 */
package com.eltalix.yanxishe.modules.discovery.v2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.EpisodeData

class DiscoveryEpisodeCardViewAdapter(
    private val episodeGroups: ArrayList<List<EpisodeData>>?,
    private var itemClickListener: ((EpisodeData?) -> Unit)?
) :
    RecyclerView.Adapter<DiscoveryEpisodeCardViewAdapterHolder>() {
    override fun onBindViewHolder(holder: DiscoveryEpisodeCardViewAdapterHolder, position: Int) {
        // The position comes from getItemCount on the same list, so get stays within range.
        holder.bindEpisodes(episodeGroups?.get(position), itemClickListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiscoveryEpisodeCardViewAdapterHolder {
        val holder = DiscoveryEpisodeCardViewAdapterHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.course_discovery_item_episode_card_viewpager_item,
                parent, false
            )
        )
        // initView runs once per created holder, which builds the binding and inner adapter that
        // bindEpisodes needs on every bind.
        holder.initView()

        return holder
    }

    override fun getItemCount(): Int {
        return episodeGroups?.size ?: 0
    }
}
