/*
 * Binds a row of shortcut entries that either fills the width as a grid or scrolls sideways with a
 * custom scroll bar. setData picks the mode from the entry count, configures the scroll bar and
 * layout manager, and builds a fresh adapter on each call. The adapter's convert sizes each cell
 * and its image. It also wires a click that routes to the entry's page and then reports an
 * element-click event carrying the parent card's id.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.graphics.Color
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.analytics.model.EventProperties
import com.eltalix.template.AbsBaseActivity
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ItemObvoTroKingkongChildBinding
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolKingKongInfo
import com.eltalix.yanxishe.widget.RecyclerViewScrollBar
import router.Router
import app.common.ScreenUtils
import analytics.ElementTrack

class HDAISchoolKingKongCardHolder(
    private val view: View,
    back: IBaseMultiCallBack?
) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {
    private lateinit var mScrollBar: RecyclerViewScrollBar
    private lateinit var mRecyclerview: RecyclerView
    private var mAdapter: BaseQuickAdapter<HDAISchoolKingKongInfo, BaseViewHolder>? = null
    /**
     * Up to this many entries share the width in a grid; any more switch to a horizontal scrolling
     * list.
     */
    private val maxColumn = 4

    fun getView() = view

    override fun initView() {
        mScrollBar = getView(R.id.scroll_bar)
        mRecyclerview = getView(R.id.recycler_view)
    }

    override fun setData(info: HDAISchoolCardInfo?) {
        info ?: return
        // A null entry list returns before touching any view, so the previous binding stays on
        // screen.
        val kingkongs = info.king_kong_card ?: return
        val hasScroll = kingkongs.size > maxColumn

        // The bar is attached and restyled on every bind but is shown only in scrolling mode.
        mScrollBar.visibility = if (hasScroll) View.VISIBLE else View.GONE
        mScrollBar.attachToRecyclerView(mRecyclerview)
        mScrollBar.setBarSize(ScreenUtils.getInstance().dpToPx(8f))
            .setThumbColor(Color.parseColor("#fffdcd00"))
            .setTrackColor(Color.parseColor("#fff8f8f8"))
            .refresh()

        val layoutManager: RecyclerView.LayoutManager =
            if (hasScroll) {
                LinearLayoutManager(view.context, RecyclerView.HORIZONTAL, false)
            } else {
                // Span count equals the entry count, so each cell gets an equal share: 3 entries
                // give 3 spans of a third each. An empty list is coerced to 1 because
                // GridLayoutManager rejects a span count below 1.
                GridLayoutManager(view.context, kingkongs.size.coerceAtLeast(1))
            }
        mRecyclerview.layoutManager = layoutManager
        // Kept under another name because convert's own parameter is also called info and would
        // shadow the card.
        val cardInfo = info
        mAdapter = object : BaseQuickAdapter<HDAISchoolKingKongInfo, BaseViewHolder>(R.layout.item_ai_school_kingkong_child) {
            override fun convert(helper: BaseViewHolder, info: HDAISchoolKingKongInfo?) {
                val childBinding = ItemObvoTroKingkongChildBinding.bind(helper.itemView)
                // Scrolling cells have a fixed 80dp width; grid cells fill their span.
                val itemParams = if (hasScroll) {
                    ConstraintLayout.LayoutParams(ScreenUtils.getInstance().dpToPx(80f), ConstraintLayout.LayoutParams.MATCH_PARENT)
                } else {
                    ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                    )
                }
                val params = childBinding.image.layoutParams as ConstraintLayout.LayoutParams
                // A positive scale becomes a width:height ratio, e.g. scale 1.5 gives "1.5:1" with
                // both sides spread to the constraints; otherwise the image takes the full width
                // and its own height.
                if (info?.scale != null && info.scale > 0f) {
                    params.dimensionRatio = "${info.scale}:1"
                    params.matchConstraintDefaultWidth = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                    params.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                } else {
                    params.width = ConstraintLayout.LayoutParams.MATCH_PARENT
                    params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
                }
                helper.itemView.layoutParams = itemParams
                childBinding.image.layoutParams = params
                helper.setText(R.id.tv_desc, info?.name)
                childBinding.image.setImageUrlRes(info?.icon_url, R.mipmap.bg_eltalix_default_097)
                helper.itemView.setOnClickListener {
                    onKingKongItemClick(info, cardInfo, it)
                }
            }

            private fun onKingKongItemClick(data: HDAISchoolKingKongInfo?, info: HDAISchoolCardInfo, view: View) {
                // Navigation happens before the tracking event and only for a non-empty page URL;
                // the event is sent either way.
                if (!data?.page_url.isNullOrEmpty()) {
                    Router.getInstance().build(Uri.parse(data?.page_url)).navigation(mContext)
                }
                EventProperties().apply {
                    put("page_id", (mContext as? AbsBaseActivity)?.routerPath ?: "")
                    put("element_name", data?.name)
                    put("module", info.card_id)
                    put("card_type", "ai_yxs_home_jingang")
                    put("content_type", "金刚区")
                }.also {
                    ElementTrack.trackElementClick(it)
                }
            }
        }
        mAdapter?.setNewData(kingkongs)
        mRecyclerview.adapter = mAdapter
    }
}
