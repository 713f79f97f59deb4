/*
 * Holds one page of episode cards as a nested vertical list. initView runs once when the holder is
 * created: it sets the binding, layout manager, spacing and inner adapter. bindEpisodes runs on
 * each reuse and only swaps in the new data and the new listener. The inner click handler is
 * installed once and reads the listener from a field, so it always calls the one from the latest
 * bind.
 */
package com.eltalix.yanxishe.modules.discovery.v2.adapter

import app.permission.ImageLoader2 as ImageLoader
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemEpisodeCardViewpagerItemBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.EpisodeData
import com.makeramen.roundedimageview.RoundedImageView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import display.DisplayHelper

class DiscoveryEpisodeCardViewAdapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


    /**
     * Stays null until initView runs, so a bindEpisodes call before initView shows no data.
     */
    private var episodeAdapter: BaseQuickAdapter<EpisodeData, BaseViewHolder>? = null
    private lateinit var viewBinding: CourseDiscoveryItemEpisodeCardViewpagerItemBinding
    /**
     * Kept as a field so the click handler built in initView sees whatever bindEpisodes stored
     * last.
     */
    private var itemClickListener: ((EpisodeData?) -> Unit)? = null

    fun bindEpisodes(episodes: List<EpisodeData>?, action: ((EpisodeData?) -> Unit)?) {

        itemClickListener = action
        episodeAdapter?.setNewData(episodes)
    }

    fun initView() {
        viewBinding = CourseDiscoveryItemEpisodeCardViewpagerItemBinding.bind(itemView)
        viewBinding.recycleList.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)

        // The guard keeps a second 24dp divider off a list that already has a decoration.
        if (viewBinding.recycleList.itemDecorationCount == 0) {
            // A transparent divider adds 24dp of space between cards without drawing a line.
            val listDecorator = HorizontalDividerItemDecoration.Builder(itemView.context)
                .size(DisplayHelper.getInstance().dpToPx(24))
                .color(Color.TRANSPARENT)
                .build()

            viewBinding.recycleList.addItemDecoration(listDecorator)
        }
        episodeAdapter =
            object : BaseQuickAdapter<EpisodeData, BaseViewHolder>(
                R.layout.course_discovery_item_episode_card_viewpage_item_item,
                null
            ) {
                override fun convert(helper: BaseViewHolder, item: EpisodeData?) {
                    // A null cover is passed as an empty string, together with the placeholder
                    // resource.
                    ImageLoader.loadImage(
                        itemView.context,
                        item?.cover_img ?: "", helper.getView<RoundedImageView>(R.id.iv_cover_img), R.mipmap.bg_eltalix_default_097
                    )
                    helper.setText(R.id.tv_program_name, item?.program_name)
                    helper.setText(R.id.tv_title, item?.episode_title)

                    helper.setText(R.id.tv_create_date, item?.create_date)
                }

            }

        episodeAdapter?.onItemClickListener =
            BaseQuickAdapter.OnItemClickListener { adapter, view, position ->

                val info = episodeAdapter?.getItem(position)
                itemClickListener?.invoke(info)
            }
        viewBinding.recycleList.adapter = episodeAdapter
    }
}
