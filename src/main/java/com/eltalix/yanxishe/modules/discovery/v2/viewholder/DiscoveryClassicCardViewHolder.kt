/*
 * Shows a titled, horizontally scrolling row of image cards built from a HomeClassicCard, plus an
 * optional link button. initView runs the one-time setup: binding, horizontal layout manager, an
 * inner adapter backed by mList, a transparent divider and the click listeners. setData stores
 * mData, refills mList in place, sets the title and button, then notifies the inner adapter. Each
 * bound item sizes its cover through setViewHeight, which reads mData's ratio and
 * mItemDecorationSpace, so setData must assign mData before the notify. Clicks open the card's
 * page_url through Router and then call trackClickEvent.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import app.permission.ImageLoader2 as ImageLoader
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemClassicCardBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.HomeClassicCard
import com.eltalix.yanxishe.modules.discovery.v2.entity.HomeClassicCardItemData
import com.makeramen.roundedimageview.RoundedImageView
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration
import router.Router
import display.DisplayHelper

class DiscoveryClassicCardViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) :
    DiscoveryBaseHolder<HomeClassicCard>(view, adapter) {
    private lateinit var mViewBinding: CourseDiscoveryItemClassicCardBinding
    private var mItemAdapter: BaseQuickAdapter<HomeClassicCardItemData, BaseViewHolder>? = null
    /**
     * Same list instance handed to the inner adapter; it is only ever cleared and refilled, never
     * replaced, so the adapter keeps seeing current data.
     */
    private var mList: ArrayList<HomeClassicCardItemData>? = null
    private var mData: HomeClassicCard? = null

    //左右padding
    private var mItemDecorationSpace: Int = 0

    override fun isLayoutFullSpan(): Boolean {
        return true
    }


    override fun initView() {
        mViewBinding = CourseDiscoveryItemClassicCardBinding.bind(mRootView)
        mList = ArrayList()

        mViewBinding.recycleList.layoutManager =
            LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)

        mItemAdapter = object : BaseQuickAdapter<HomeClassicCardItemData, BaseViewHolder>(
            R.layout.course_discovery_item_classic_card_item,
            mList
        ) {
            override fun convert(helper: BaseViewHolder, data: HomeClassicCardItemData?) {
                setViewHeight(helper.itemView)

                helper.getView<RoundedImageView>(R.id.iv_cover_img).apply {
                    // Shows the placeholder first so a recycled view does not keep the previous
                    // cover while loading; a null img_url becomes an empty string.
                    setImageResource(R.mipmap.bg_eltalix_default_097)

                    ImageLoader.loadImage(
                        mContext, data?.img_url
                            ?: "", this, R.mipmap.bg_eltalix_default_097
                    )
                }
            }
        }

        // 16dp in pixels, used both as the divider width and as the amount subtracted from each
        // card's width in setViewHeight.
        mItemDecorationSpace = DisplayHelper.getInstance().dp2px(16f).toInt()

        mViewBinding.recycleList.addItemDecoration(
            VerticalDividerItemDecoration.Builder(mContext)
                .color(Color.TRANSPARENT)
                .size(mItemDecorationSpace)
                .build()
        )

        // The item is looked up by adapter position in mList; an item whose page_url is null
        // neither navigates nor is tracked.
        mItemAdapter?.setOnItemClickListener { adapter, view, position ->
            mList?.get(position)?.let { result ->
                result.page_url?.let { url ->
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)

                    trackClickEvent(mData?.title, "图片卡", result.card_name)
                }
            }

        }
        mViewBinding.recycleList.adapter = mItemAdapter
        mViewBinding.tvRightJump.setOnClickListener {
            mData?.apply {
                more_page_url?.let { url ->
                    Router.getInstance().build(Uri.parse(url)).navigation(mContext)

                    // The button click is tracked with its own text and empty values for the other
                    // two arguments.
                    trackClickEvent(mData?.more_button_text ?: "", "", "")
                }
            }
        }
    }

    override fun setData(data: HomeClassicCard?) {
        super.setData(data)

        mData = data

        // A null item_list leaves the list empty, so the row shows no cards.
        mList?.clear()

        mData?.item_list?.let {
            mList?.addAll(it)
        }

        mViewBinding.tvTitle.text = mData?.title ?: ""

        // Hidden first so a reused holder does not keep the previous card's button; it is shown
        // only for a non-empty more_button_text.
        mViewBinding.tvRightJump.visibility = View.GONE

        if (mData?.more_button_text?.isNotEmpty() == true) {
            mViewBinding.tvRightJump.text = mData?.more_button_text ?: ""

            mViewBinding.tvRightJump.visibility = View.VISIBLE
        }

        mItemAdapter?.notifyDataSetChanged()
    }


    /**
     * Sizes one card from the screen width and mData's width-to-height ratio; does nothing when
     * mData or the view is null.
     */
    private fun setViewHeight(view: View?) {
        if (mData == null || view == null) {
            return
        }

        var ratio: Float = mData?.let {
            val result = it.ratio

            // A ratio of 0 falls back to the fixed default, which also keeps the later division
            // from dividing by zero.
            if (result == 0f) {
                return@let 0.89492536f
            }

            return@let result
        } ?: 0.89492536f


        // 宽 = min(屏幕宽 * 0.76 - 间距, 400dp)
        val width =
            (DisplayHelper.getInstance().getScreenWidth(mContext) * 0.76f - mItemDecorationSpace).coerceAtMost(
                DisplayHelper.getInstance().dp2px(400f).toFloat()
            )

        // 高 = 宽 / ratio
        val height = width / ratio

        // Example with a 1080px screen and 3x density: 1080 * 0.76 - 48 = 772.8, below the 1200px
        // cap, so width is 772; with ratio 1.5 height is 515. If the view has no layout params
        // yet, nothing is changed.
        view.layoutParams?.let {
            it.width = width.toInt()
            it.height = height.toInt()

            view.layoutParams = it
        }
    }
}
