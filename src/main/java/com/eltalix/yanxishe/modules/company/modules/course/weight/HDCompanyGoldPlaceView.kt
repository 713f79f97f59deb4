/*
 * Shows a horizontally scrolling two-row grid of icon tiles, each with an optional title, and
 * opens a tile's page_url through Router when it is tapped. setData stores the list and shows a
 * styled scroll bar when either row has more than five items. It then hands the list to the
 * adapter and schedules a one-time "nudge" scroll whose shown flag is saved in preferences. Tile
 * sizes depend on how many items sit in the fuller row, so every binding reads the current
 * goldPlaceList through calculateItemSize and getItemMaxRow.
 */
package com.eltalix.yanxishe.modules.company.modules.course.weight

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.CollectionUtils
import app.common.PreferenceUtils
import app.common.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.company.R
import com.eltalix.yanxishe.modules.company.modules.mine.entity.HDCompanyGoldPlaceBean
import com.eltalix.yanxishe.modules.discovery.widget.KingkongLayoutManager
import com.eltalix.yanxishe.widget.RecyclerViewScrollBar
import router.Router

class HDCompanyGoldPlaceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    private lateinit var rvCategorys: RecyclerView
    private var adapter: BaseQuickAdapter<HDCompanyGoldPlaceBean, BaseViewHolder>? = null

    /**
     * The current tiles. Both sizing and click lookup read this list, so it must be assigned
     * before the adapter gets the same list.
     */
    private var goldPlaceList: List<HDCompanyGoldPlaceBean>? = null
    private val scrollHintKey = "key_has_show_scroll_enable"
    /**
     * Loaded from preferences in initViews, so once the nudge has played it is not shown again in
     * later instances.
     */
    private var hasScrollEnableShown = false
    private var scrollBar: RecyclerViewScrollBar? = null

    init {
        inflate(context, R.layout.view_company_gold_space, this)
        initViews()
    }

    private fun initViews() {
        hasScrollEnableShown = PreferenceUtils.getBooleanOrDefault(scrollHintKey, false)
        rvCategorys = findViewById(R.id.rv_categorys)
        rvCategorys.layoutManager =
            KingkongLayoutManager(2)
        adapter =
            object : BaseQuickAdapter<HDCompanyGoldPlaceBean, BaseViewHolder>(R.layout.company_course_item_categorys_item) {

                // Every tile in one data set gets the same width from calculateItemSize. Only the
                // image height varies, following the item's scale.
                override fun convert(helper: BaseViewHolder, item: HDCompanyGoldPlaceBean) {
                    val ivCategory = helper.getView<WebImageView>(R.id.iv_category)
                    val layoutParams = ivCategory.layoutParams
                    val size = calculateItemSize(this@HDCompanyGoldPlaceView.context, item)
                    layoutParams.width = size[0].toInt()
                    layoutParams.height = size[1].toInt()
                    ivCategory.layoutParams = layoutParams


                    val itemView = helper.itemView
                    val itemLayoutParams = itemView.layoutParams

                    // 同一宽度
                    itemLayoutParams.width = size[0].toInt()
                    if (1 == item.line) {
                        itemView.setPaddingRelative(0, ScreenUtils.getInstance().dpToPx(6f), 0, 0)
                        if (!TextUtils.isEmpty(item.title)) {
                            itemLayoutParams.height =
                                (size[1] + ScreenUtils.getInstance().dpToPx(18f)).toInt() + ScreenUtils.getInstance()
                                    .dpToPx(6f)
                        }
                        itemView.layoutParams = itemLayoutParams
                    } else {
                        itemView.setPaddingRelative(0, 0, 0, 0)
                        if (!TextUtils.isEmpty(item.title)) {
                            itemLayoutParams.height =
                                (size[1] + ScreenUtils.getInstance().dpToPx(18f)).toInt()
                        }
                        itemView.layoutParams = itemLayoutParams
                    }

                    if (!TextUtils.isEmpty(item.logo)) {
                        // Only a lowercase or uppercase ".gif" suffix is loaded as an animated
                        // GIF. Every other URL, and an empty logo, goes through setImageUrl.
                        if (item.logo.endsWith(".gif") || item.logo.endsWith(".GIF")) {
                            Glide.with(this.mContext).asGif().load(item.logo)
                                .into(ivCategory)
                        } else {
                            ivCategory.setImageUrl(item.logo)
                        }
                    } else {
                        ivCategory.setImageUrl(item.logo)
                    }
                    val ivCategoryName = helper.getView<TextView>(R.id.iv_category_name)

                    // Reset to GONE first because holders are recycled, so a view bound earlier
                    // with a title would otherwise keep showing it.
                    ivCategoryName.visibility = View.GONE
                    if (!TextUtils.isEmpty(item.title)) {
                        ivCategoryName.visibility = View.VISIBLE
                        ivCategoryName.text = item.title
                    }

                    // Stores the item's line on the view under this tag key, for code that reads
                    // it back from the view.
                    helper.itemView.setTag(
                        R.id.CategoryLayoutManager_TAG_LINE,
                        item.line
                    )
                }
            }
        rvCategorys.adapter = adapter
        adapter?.setOnItemClickListener { t, v, i ->
            onCategoryClick(t, v, i)
        }
    }

    private fun onCategoryClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is looked up in goldPlaceList by adapter position; an out-of-range position or
        // an empty page_url does nothing.
        if (CollectionUtils.isValidIndex(goldPlaceList, position)) {
            val item = goldPlaceList!![position]
            if (!TextUtils.isEmpty(item.page_url)) {
                val pageUrl = item.page_url
                val uri = Uri.parse(pageUrl)
                Router.getInstance().build(uri)
                    .navigation(context)
            }
        }
    }

    /**
     * Available width is the screen width minus 15dp on each side. For example, on a 1080px screen
     * at 3px per dp, maxWidth = 1080 - 90 = 990. With 4 items in the fuller row each tile is 247.5
     * wide. With 7 items the width is capped at 990 / 5 = 198, so the row overflows and must
     * scroll. Height is width / scale truncated, e.g. 198 / 1.5 = 132; a scale of 0 falls back to
     * 50dp.
     */
    fun calculateItemSize(context: Context?, bannerBaen: HDCompanyGoldPlaceBean): FloatArray {
        val defaultHeight = ScreenUtils.getInstance().dpToPx(50f).toFloat()
        val scale = bannerBaen.scale
        val maxWidth = ScreenUtils.getInstance().getScreenWidth(context) - ScreenUtils.getInstance().dpToPx(15f) * 2
        val width =
            if (getItemMaxRow() > 5) (maxWidth / 5f).toInt().toFloat() else (maxWidth.toFloat() / getItemMaxRow())
        val height = if (scale == 0f) defaultHeight else (width / scale).toInt().toFloat()
        return floatArrayOf(width, height)
    }

    private fun getItemMaxRow(): Int {
        var oddCount = 1
        var evenCout = 1
        if (goldPlaceList != null) {
            evenCout = goldPlaceList!!.filter { it.line == 0 }.size
            oddCount = goldPlaceList!!.filter { it.line == 1 }.size
        }
        return Math.max(evenCout, oddCount)
    }

    /**
     * Does nothing unless the list is attached. The flag is saved before animating, so an
     * interrupted nudge is not retried.
     */
    private fun checkScrollHint(hasOldRecyclerView: Boolean) {
        if (rvCategorys.isAttachedToWindow) {
            // 未展示过 & 超过5个item
            if (!hasScrollEnableShown && getItemMaxRow() > 5) {
                hasScrollEnableShown = true
                PreferenceUtils.putBoolean2(scrollHintKey, true)
                // Nudges only from the start position: it scrolls 50dp over 500ms, then scrolls
                // back once that time has passed.
                if (rvCategorys.computeHorizontalScrollOffset() == 0) {
                    // 向左滑50
                    rvCategorys.smoothScrollBy(
                        ScreenUtils.getInstance().dpToPx(50f),
                        0,
                        AccelerateDecelerateInterpolator(),
                        500
                    )
                    rvCategorys.postDelayed({
                        scrollBackDelayed()
                    }, 500)
                }
            } else if (hasOldRecyclerView) {
                rvCategorys.smoothScrollBy(-rvCategorys.computeHorizontalScrollOffset(), 0)
            }
        }
    }

    /**
     * Checked again because this runs 500ms later, by which time the view may be detached; it
     * scrolls by the negative current offset to return to zero.
     */
    private fun scrollBackDelayed() {
        if (rvCategorys.isAttachedToWindow) {
            // 向右滑回起始位置
            rvCategorys.smoothScrollBy(
                -rvCategorys.computeHorizontalScrollOffset(),
                0,
                AccelerateDecelerateInterpolator()
            )
        }
    }

    /**
     * Rebinds all holders with the current list without replacing it.
     */
    fun refresh() {
        adapter?.notifyDataSetChanged()
    }

    fun setData(data: List<HDCompanyGoldPlaceBean>) {
        // Compares references, not contents, so this is true on the first call (old list null) and
        // whenever a different list instance is passed.
        val hasOldData = this.goldPlaceList !== data
        goldPlaceList = data

        // On an empty list the adapter is cleared; the scroll bar keeps its previous state.
        if (!CollectionUtils.isEmpty(goldPlaceList)) {
            // Looked up again on every non-empty call; the scroll bar is attached and styled only
            // when some row has more than five items.
            scrollBar = findViewById(R.id.scroll_bar)
            val itemMaxRow = getItemMaxRow()
            // 可以滑动
            if (itemMaxRow > 5) {
                scrollBar!!.visibility = View.VISIBLE
                scrollBar!!.attachToRecyclerView(rvCategorys)
                scrollBar!!
                    .setBarSize(ScreenUtils.getInstance().dpToPx(5.8f))
                    .setThumbColor(Color.parseColor("#ff7801"))
                    .setTrackColor(resources.getColor(R.color.HD_grey04))
                    .refresh()
            } else {
                scrollBar!!.visibility = View.GONE
            }
            adapter?.setNewData(goldPlaceList)
            // Delayed 50ms so the RecyclerView can lay out the new items before checkScrollHint
            // reads its scroll offset.
            rvCategorys.postDelayed({ checkScrollHint(hasOldData) }, 50)
        } else {
            adapter?.setNewData(goldPlaceList)
        }
    }

}
