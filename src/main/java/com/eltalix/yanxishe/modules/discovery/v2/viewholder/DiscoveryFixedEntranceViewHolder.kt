/*
 * Shows a full-width card of icon entrances in two rows inside a horizontally scrolling list, with
 * a custom scroll bar when a row holds more than five icons. setData flattens the card's two row
 * lists into one list in column order, and the inner adapter sizes every cell from the screen
 * width and the card's icon scale. Clicking an icon routes to its page URL. After each bind, a
 * delayed post either rewinds the list when a different card arrives or, the first time as
 * recorded by a stored preference, nudges the list one column right and back. initView must run
 * before setData, which uses the binding and adapter it creates.
 */
package com.eltalix.yanxishe.modules.discovery.v2.viewholder

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.LinearLayout
import android.widget.TextView
import app.common.CollectionUtils
import app.common.PreferenceUtils
import app.common.ScreenUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.bugatti.webimg.WebImageView
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.CourseDiscoveryItemFixedEntranceBinding
import com.eltalix.yanxishe.modules.discovery.v2.entity.Icon
import com.eltalix.yanxishe.modules.discovery.v2.entity.IconCard
import com.eltalix.yanxishe.modules.discovery.widget.KingkongLayoutManager
import router.Router

class DiscoveryFixedEntranceViewHolder(view: View, adapter: BaseQuickAdapter<*, BaseViewHolder>?) : DiscoveryBaseHolder<IconCard>(view, adapter) {

    /**
     * Preference key for the scroll hint. Once it is stored as true, holders that read it in
     * initView skip the hint.
     */
    private val KEY_HAS_SHOW_SCROLL_ENABLE = "key_has_show_scroll_enable"

    private lateinit var mViewBinding: CourseDiscoveryItemFixedEntranceBinding
    private var mIconAdapter: BaseQuickAdapter<Icon, BaseViewHolder>? = null
    private var mIconCardData: IconCard? = null
    private var mIconsList: List<Icon>? = null
    /**
     * Copy of the preference, read once in initView. The hint sets it to true so the same holder
     * does not replay the hint on later binds.
     */
    private var hasShowScrollEnableFunc = false

    override fun initView() {
        hasShowScrollEnableFunc = PreferenceUtils.getBooleanOrDefault(KEY_HAS_SHOW_SCROLL_ENABLE, false)

        mViewBinding = CourseDiscoveryItemFixedEntranceBinding.bind(mRootView)
        mViewBinding.categoryList.layoutManager = KingkongLayoutManager(2)

        mIconAdapter = object : BaseQuickAdapter<Icon, BaseViewHolder>(R.layout.discovery_item_categorys_item, null) {

            override fun convert(holder: BaseViewHolder, categoryItem: Icon) {
                val icon = holder.getView<WebImageView>(R.id.iv_category)
                val lp = icon.getLayoutParams() as LinearLayout.LayoutParams
                // Size is recomputed from mIconCardData for every cell, so all cells of one card
                // share it. Example: a 1080px screen at density 3 gives total 1020; 4 columns give
                // width 255, and 7 columns are capped at 5, giving 204.
                val sizes = IconCardHelper.computeItemSize(mContext, mIconCardData)
                lp.width = sizes[0].toInt()
                lp.height = sizes[1].toInt()
                icon.setLayoutParams(lp)
                //重置 itemView 宽高
                val itemView = holder.itemView
                val itemViewLp = itemView.layoutParams
                itemViewLp.width = sizes[0].toInt()

                var row = categoryItem.row
                // Second-row cells get 6dp of top padding and grow by the same 6dp, which opens a
                // gap between the rows. Example at density 3 with a 150px icon: row 0 is
                // 54+150=204px and row 1 is 222px.
                if (null != row && 1 == row) {
                    itemView.setPaddingRelative(0, ScreenUtils.getInstance().dp2px(6F), 0, 0)
                    //多余的高度用 padding-top 调整
                    itemViewLp.height = (ScreenUtils.getInstance().dp2px(18F) + sizes[1]).toInt() + ScreenUtils.getInstance().dp2px(6F)
                    itemView.layoutParams = itemViewLp
                } else {
                    // Padding is reset because recycled holders can move between rows.
                    itemView.setPaddingRelative(0, 0, 0, 0)
                    itemViewLp.height = (ScreenUtils.getInstance().dp2px(18F) + sizes[1]).toInt()
                    itemView.layoutParams = itemViewLp
                }


                // Only a lowercase or uppercase ".gif" suffix goes to Glide as an animated GIF.
                // apply returns the non-null URL, so the fallback runs only when the URL is null
                // or not a GIF.
                categoryItem.iconImg?.takeIf {
                    it.endsWith(".gif") || it.endsWith(".GIF")
                }?.apply {
                    Glide.with(mContext)
                            .asGif()
                            .load(categoryItem.iconImg)
                            .into(icon)
                } ?: kotlin.run {
                    icon.setImageUrl(categoryItem.iconImg)
                }


                val nameView = holder.getView<TextView>(R.id.iv_category_name)
                // Hidden first so a recycled cell does not keep an earlier title.
                nameView.visibility=View.GONE
                if (!TextUtils.isEmpty(categoryItem.iconTitle)) {
                    nameView.visibility=View.VISIBLE
                    nameView.text = categoryItem.iconTitle
                }


                //标记所在行
                holder.itemView.setTag(R.id.CategoryLayoutManager_TAG_LINE, categoryItem.row)
            }

        }
        // Positions index mIconsList, the same list given to setNewData, so they line up. An
        // out-of-range position is ignored. An empty pageUrl skips navigation, but the click is
        // still tracked.
        mIconAdapter?.setOnItemClickListener { adapter, view, position ->
            if (CollectionUtils.isValidIndex(mIconsList, position)) {
                mIconsList!![position].run {

                    if (!TextUtils.isEmpty(pageUrl)) {
                        val uri = Uri.parse(pageUrl)
                        Router.getInstance().build(uri).navigation(mContext)
                    }
                    trackClickEvent(iconTitle)
                }

            }
        }

        mViewBinding.categoryList.adapter = mIconAdapter
    }

    override fun isLayoutFullSpan(): Boolean {
        return true
    }

    override fun setData(item: IconCard?) {
        super.setData(item)
        // Compares by identity. Rebinding the same IconCard instance keeps the current scroll
        // position, and the value is captured before the field is overwritten.
        val dataChanged = mIconCardData !== item
        mIconCardData = item

        val icons = IconCardHelper.flattenIcons(item)
        // An empty or null card leaves the previous icons and scroll bar as they were.
        if (!CollectionUtils.isEmpty(icons)) {

            val scrollRequired = IconCardHelper.isScrollRequired(item)
            if (scrollRequired) {
                mViewBinding.scrollBar.visibility = View.VISIBLE

                mViewBinding.scrollBar.attachToRecyclerView(mViewBinding.categoryList)
                mViewBinding.scrollBar
                        .setBarHeight(ScreenUtils.getInstance().dp2px(5.8F))
                        .setThumbColor(Color.parseColor("#FFFDCD00"))
                        .setTrackColor(Color.parseColor("#fff8f8f8"))
                        .refresh()
            } else {
                mViewBinding.scrollBar.visibility = View.GONE
            }


            //set new icons list ....
            mIconsList = icons
            mIconAdapter!!.setNewData(mIconsList)

            // Deferred by 50ms and dropped if the list is no longer attached by then.
            mViewBinding.categoryList.postDelayed({
                if (!mViewBinding.categoryList.isAttachedToWindow) {
                    return@postDelayed;
                }

                // Once the hint has been shown, or when nothing overflows, the list only returns
                // to its start, and only for a new card. It does this by scrolling by the negated
                // current offset.
                if (hasShowScrollEnableFunc || !IconCardHelper.isScrollRequired(mIconCardData)) {
                    if (dataChanged) {
                        mViewBinding.categoryList.smoothScrollBy(-mViewBinding.categoryList.computeHorizontalScrollOffset(), 0)
                    }


                    return@postDelayed
                }
                // The flag is stored before the offset check. If the user has already scrolled,
                // the hint is used up without animating.
                hasShowScrollEnableFunc = true
                PreferenceUtils.putBoolean2(KEY_HAS_SHOW_SCROLL_ENABLE, true)

                if (mViewBinding.categoryList.computeHorizontalScrollOffset() == 0) {
                    // Scrolls one column width over 500ms. A second post after 500ms scrolls back
                    // by whatever offset has been reached.
                    mViewBinding.categoryList.smoothScrollBy(computeItemSize(mContext, mIconCardData)[0].toInt(), 0, AccelerateDecelerateInterpolator(), 500)

                    mViewBinding.categoryList.postDelayed({
                        if (!mViewBinding.categoryList.isAttachedToWindow) {
                            return@postDelayed;
                        }
                        mViewBinding.categoryList.smoothScrollBy(-mViewBinding.categoryList.computeHorizontalScrollOffset(), 0, AccelerateDecelerateInterpolator())

                    }, 500)
                }


            }, 50L)


        }

    }

    companion object IconCardHelper {
        /**
         * Column count above which cell width stays at one fifth of the usable width.
         */
        private const val MAX_ROW_VIEWABLE_AREA = 5

        fun isScrollRequired(card: IconCard?): Boolean {
            return getMaxRowCount(card) > MAX_ROW_VIEWABLE_AREA
        }

        /**
         * Returns [width, height] in pixels. Usable width is the screen minus 10dp on each side.
         * Above five columns it is divided by 5 in integer maths, so 1021 gives 204. Otherwise it
         * is divided as a float by the column count. Height is width over iconScale, truncated to
         * whole pixels, or 50dp when the scale is null or zero. Example: width 204 with scale 1.2
         * gives 170.
         */
        fun computeItemSize(context: Context?, card: IconCard?): FloatArray {
            val width: Float
            val height: Float
            val defaultHeight = ScreenUtils.getInstance().dp2px(50F).toFloat()
            val scale = card?.iconScale ?: 0F
            val divide = getMaxRowCount(card)
            val total = ScreenUtils.getInstance().getScreenWidth(context) - 2 * ScreenUtils.getInstance().dp2px(10F)
            //如果超出2X5矩阵，就算5个
            width = if (divide > MAX_ROW_VIEWABLE_AREA) {
                (total / MAX_ROW_VIEWABLE_AREA).toFloat()
            } else {
                total.toFloat() / divide
            }

            height = if (scale != 0F) {
                (width / scale).toInt().toFloat()
            } else {
                defaultHeight
            }
            return floatArrayOf(width, height)
        }

        /**
         * Interleaves the first two row lists by column, and any further lists are ignored. When
         * one row is shorter, the rest of the longer row follows in sequence: [A,B,C] and [D] give
         * [A,D,B,C]. Each icon's row field is set to 0 or 1 here, and convert relies on it for
         * padding.
         */
        fun flattenIcons(card: IconCard?): List<Icon> {
            val flattenIcons = ArrayList<Icon>()
            val firstRowIcons: List<Icon>?
            val secondRowIcons: List<Icon>?
            var firstSize = 0
            var secondSize = 0
            if (!CollectionUtils.isEmpty(card?.iconList)) {
                //两行交替取出，按列展开
                firstRowIcons = card!!.iconList!![0]
                // A single-row card leaves secondRowIcons null, so secondSize is 0.
                secondRowIcons = if (card.iconList!!.size > 1) {
                    card.iconList!![1]
                } else {
                    null
                }
                firstSize = firstRowIcons?.size ?: 0
                secondSize = secondRowIcons?.size ?: 0
                val maxRowCount = Math.max(firstSize, secondSize)
                var i = 0
                while (i < maxRowCount) {
                    if (i < firstSize) {
                        firstRowIcons!![i].row = 0
                        flattenIcons.add(firstRowIcons[i])
                    }
                    if (i < secondSize) {
                        secondRowIcons!![i].row = 1
                        flattenIcons.add(secondRowIcons[i])
                    }
                    i++;
                }
            }
            return flattenIcons
        }

        /**
         * Column count is the longer of the first two rows. It is 0 for a null card or an empty
         * icon list.
         */
        fun getMaxRowCount(card: IconCard?): Int {
            //页面上分两行展示
            val iconList = card?.iconList
            var firstSize = 0
            var secondSize = 0
            if (!CollectionUtils.isEmpty(iconList)) {
                val firstRowIcons = iconList!![0]
                val secondRowIcons = if (iconList.size > 1) iconList.get(1) else null

                firstSize = firstRowIcons?.size ?: 0
                secondSize = secondRowIcons?.size ?: 0
            }
            val maxRowCount = Math.max(firstSize, secondSize)
            return maxRowCount
        }
    }

}
