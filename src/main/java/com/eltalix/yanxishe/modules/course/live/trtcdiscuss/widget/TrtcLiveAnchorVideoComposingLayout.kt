/*
 * Arranges the anchors' video tiles inside a FlexboxLayout for a TRTC discussion room.
 * updateAnchors is the entry point: it sizes the container and the tile width from the heights the
 * caller passes and from whether the role equals the full-view role, stores the anchor map, and
 * then calls refreshAnchorLayout. That method sorts the anchors by sort weight, re-adds their tile
 * views and applies either a square flowing layout for other roles or a grid for the full-view
 * role. Each AnchorBean supplies its own tile view through getAnchorView. Tile sizes come from
 * videoHeight and itemWidth as set by the latest updateAnchors call.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.common.ScreenUtils
import com.google.android.flexbox.FlexboxLayout
import com.eltalix.yanxishe.livediscuss.databinding.TrtcLiveAnchorVideoviewComposingLayoutBinding
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.AnchorBean
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.service.TRTCDiscussRoomService
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.viewmodel.LoginUserDiscussLiveViewModel

open class TrtcLiveAnchorVideoComposingLayout : FrameLayout {

    /**
     * Fetched from the host activity's ViewModelProvider, so it is the same instance that activity
     * holds.
     */
    private var viewModel: LoginUserDiscussLiveViewModel? = null

    /**
     * Tile height: updateAnchors sets it to the plain video height for non-full-view roles and to
     * the full-view height otherwise.
     */
    private var videoHeight = 0
    /**
     * Tile width: it equals videoHeight for square tiles and is 0.66 of the row height in the
     * grid.
     */
    private var itemWidth = 0

    private lateinit var mContainerLayout: FlexboxLayout

    /**
     * Holds the last map passed to updateAnchors; refreshAnchorLayout does nothing while it is
     * still null.
     */
    private var anchorMap: HashMap<String, AnchorBean>? = null

    private lateinit var mContext: Context
    private lateinit var viewBinding: TrtcLiveAnchorVideoviewComposingLayoutBinding

    var divider = ScreenUtils.getInstance().dpToPx(4)

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        initView(context)
    }

    constructor(context: Context, attributeSet: AttributeSet?, attr: Int) : super(
        context,
        attributeSet,
        attr
    ) {
        initView(context)
    }

    /**
     * 若视频信号不可用视频块不显示  即 videoAvailable为false时，不显示视频布局
     */
    private fun hideUnavailableAnchors(anchors: List<AnchorBean>) {
        // Anchors without video get their tile set to GONE, so the flex flow closes the gap they
        // would leave.
        val hideAnchorList = anchors.filter {
            !it.videoAvailable
        }
        hideAnchorList.forEach {
            val anchorView = it.getAnchorView(mContext)
            anchorView?.visibility = GONE
        }
    }

    private fun initView(context: Context) {
        this.mContext = context
        // The binding is inflated straight into this FrameLayout, and its flexbox becomes the
        // container for all tiles.
        viewBinding = TrtcLiveAnchorVideoviewComposingLayoutBinding.inflate(
            LayoutInflater.from(context), this, true
        )
        mContainerLayout = viewBinding.flexbox
        // The cast throws if the activity found for this context is not a FragmentActivity.
        val activity = WidgetBinder.findActivity(context) as FragmentActivity
        viewModel =
            ViewModelProvider(activity).get(LoginUserDiscussLiveViewModel::class.java)
    }

    /**
     * 网格布局
     */
    private fun layoutAnchorGrid(anchors: List<AnchorBean>) {
        anchors.forEach {
            val itemView = it.getAnchorView(mContext)
            itemView?.bindAnchor(it, isShowUserInfo = true, isThreeQuartersRatio = true)
            val layoutParams = itemView.layoutParams as FlexboxLayout.LayoutParams
            layoutParams.width = itemWidth

            // With more than three anchors the grid uses half-height tiles with 10dp right
            // margins; with up to three it uses full-height tiles with 6dp margins. For example,
            // videoHeight 600 with four anchors gives tiles 300px high.
            val marginConst = if (anchors.size > 3) 10f else 6f
            val calDivider = ScreenUtils.getInstance().dpToPx(marginConst)

            if (anchors.size > 3) {
                layoutParams.height = videoHeight / 2
                layoutParams.setMargins(0, 0, calDivider, 0)
            } else {
                layoutParams.height = videoHeight
                layoutParams.setMargins(0, 0, calDivider, 0)
            }

            itemView.layoutParams = layoutParams
            itemView.visibility = VISIBLE
        }
    }

    /**
     * 布局正方形(1:1)布局  页面自然流式排列
     */
    private fun layoutSquareAnchors(anchors: List<AnchorBean>) {
        // Only anchors with video are sized here, and the rest are hidden afterwards, so anchors
        // without video take no space.
        val filterAnchors = anchors.filter {
            it.videoAvailable
        }
        val count = filterAnchors.size
        filterAnchors.forEach {
            val itemView = it.getAnchorView(mContext)
            itemView?.bindAnchor(it, false, false)
            val layoutParams = itemView.layoutParams as FlexboxLayout.LayoutParams
            layoutParams.width = itemWidth
            layoutParams.height = itemWidth
            // The 8dp bottom margin separates rows when the tiles wrap.
            layoutParams.setMargins(0, 0, 0, ScreenUtils.getInstance().dpToPx(8))
            itemView.layoutParams = layoutParams
            itemView.visibility = VISIBLE
        }
        hideUnavailableAnchors(anchors)
    }

    private fun attachAnchorViews(anchors: List<AnchorBean>) {
        // Clearing the container first makes the re-added views follow the sorted order.
        mContainerLayout.removeAllViews()
        anchors.forEach {
            val itemView = it.getAnchorView(mContext)
            // Views still attached to another parent are skipped, because addView throws for a
            // child that already has a parent.
            if (itemView.parent == null) {
                mContainerLayout.addView(itemView)
            }
        }
    }

    fun refreshAnchorLayout(role: Int) {
        anchorMap?.let { anchorMap ->
            val list = anchorMap.values.toMutableList()
            // The sort is ascending by sort weight, so anchors with lower weights come first in
            // the flow.
            if (list.size > 1) {
                list.sortWith(SortWeightComparator())
            }
            attachAnchorViews(list)
            if (role != TRTCDiscussRoomService.getFullViewRole()) {
                layoutSquareAnchors(list)
            } else {
                layoutAnchorGrid(list)
            }
        }
    }

    fun updateAnchors(
        anchorMap: HashMap<String, AnchorBean>,
        role: Int,
        videoHeight: Int,
        videoFullViewHeight: Int
    ) {
        // Made visible on every update, even when the map is empty.
        visibility = VISIBLE
        val filterAnchors = anchorMap.values.filter {
            it.videoAvailable

        }
        val count = filterAnchors.size
        val allCount = anchorMap.values.size
        val container: FrameLayout.LayoutParams
        // Non-full-view roles get square tiles whose side equals videoHeight, a container of
        // videoHeight by videoHeight, and 12dp top and 4dp bottom padding.
        if (role != TRTCDiscussRoomService.getFullViewRole()) {
            this.videoHeight = videoHeight
            itemWidth = videoHeight
            container = FrameLayout.LayoutParams(videoHeight, this.videoHeight)
            setPadding(0, ScreenUtils.getInstance().dpToPx(12), 0, ScreenUtils.getInstance().dpToPx(4))
            mContainerLayout.layoutParams = container
        } else {
            // When the map is empty, the full-view branch keeps the sizes and container params
            // from the previous call.
            if (allCount > 0) {
                this.videoHeight = videoFullViewHeight
                // For example, videoFullViewHeight 600 with two anchors gives itemWidth 396. With
                // five anchors the tiles are half height, so itemWidth is 300 times 0.66, which is
                // 198.
                itemWidth = when (allCount) {
                    1, 2, 3 -> {
                        ((videoFullViewHeight.toDouble()) * 0.66).toInt()
                    }
                    else -> {
                        ((videoFullViewHeight / 2).toDouble() * 0.66).toInt()
                    }
                }
                // The container is wide enough for four tiles per row up to six anchors and five
                // beyond that; itemWidth 198 with five anchors gives 792px. The second assignment
                // below replaces the first, so the container ends up wrapWidth wide and
                // videoFullViewHeight tall.
                val wrapWidth = if (allCount <= 6) itemWidth * 4 else itemWidth * 5
                container = FrameLayout.LayoutParams(videoHeight, this.videoHeight)
                setPadding(0, 0, 0, 0)
                mContainerLayout.layoutParams = container
                mContainerLayout.layoutParams =
                    FrameLayout.LayoutParams(wrapWidth, this.videoHeight)
            }
        }
        // Stored before the refresh, because refreshAnchorLayout reads this field.
        this.anchorMap = anchorMap
        refreshAnchorLayout(role)
    }

    /**
     * Detaches only this anchor's tile from the container; the stored anchor map is not changed.
     */
    fun removeAnchor(anchorBean: AnchorBean?) {
        anchorBean?.let {
            val itemView = anchorBean.getAnchorView(mContext)
            itemView?.let {
                if (it.parent != null) {
                    mContainerLayout.removeView(it)
                }
            }
        }
    }

    /**
     * Orders anchors ascending by getSortWeight using compareValues.
     */
    private class SortWeightComparator : Comparator<AnchorBean> {

        override fun compare(first: AnchorBean, second: AnchorBean): Int {
            return compareValues(first.getSortWeight(), second.getSortWeight())
        }

    }

}
