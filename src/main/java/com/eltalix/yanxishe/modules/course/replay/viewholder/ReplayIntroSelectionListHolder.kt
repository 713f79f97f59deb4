/*
 * Shows a course's video selections as a horizontal strip inside the replay intro list, with a
 * total count label. initView builds the layout manager, the spacing and an inline adapter whose
 * convert sizes each card and passes it the parent ReplayIntroAdapter's selectedIndex. setData
 * stores the entity, captures the binding adapter, refreshes the items and scrolls to centre the
 * selected one. Item clicks are forwarded only when the callback is a ListItemClickListener, and
 * total-label clicks only when it is a CourseVideoCallback.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import app.course.replay.CourseVideoCallback
import app.course.video.VideoListItem
import app.liveroom.listener.ListItemClickListener
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.course.databinding.ReplayIntroItemCourseSelectionListBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayIntroAdapter
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import com.yqritc.recyclerviewflexibledivider.VerticalDividerItemDecoration

class ReplayIntroSelectionListHolder(itemView: View?, mIBaseItemCallBack: IBaseMultiCallBack) : AbsBaseMultiViewHolder<ReplayIntroEntity>(itemView, mIBaseItemCallBack) {
    /**
     * Captured in setData from getBindingAdapter(). When it is not a ReplayIntroAdapter, convert
     * and scrollToPosition fall back to index 0.
     */
    private var parentAdapter: RecyclerView.Adapter<*>?=null
    private var mLinearLayoutManager: LinearLayoutManager?= null
    private lateinit var mAdapter: BaseQuickAdapter<VideoListItem<*>, ReplayIntroSelectionHolder>

    private lateinit var viewBinding : ReplayIntroItemCourseSelectionListBinding
    private var mCourseDetail : CourseDetail? = null
    private var mData : ReplayIntroEntity?= null

    override fun initView() {
        viewBinding = ReplayIntroItemCourseSelectionListBinding.bind(itemView)
        mLinearLayoutManager = LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL, false)
        viewBinding.rvCourseSelection.setLayoutManager(mLinearLayoutManager)
        // A transparent 12dp divider acts purely as spacing between cards.
        viewBinding.rvCourseSelection.addItemDecoration(VerticalDividerItemDecoration.Builder(mContext).color(Color.TRANSPARENT)
                .size(ScreenUtils.getInstance().dp2px(12F)).build())
        mAdapter = object : BaseQuickAdapter<VideoListItem<*>, ReplayIntroSelectionHolder>(R.layout.replay_intro_item_course_selection_item) {
            override fun convert(helper:ReplayIntroSelectionHolder, item: VideoListItem<*>?) {
                // Playability is recomputed per item from the detail bound at that moment.
                helper.setAllowPlay(CourseDetail.videoIsAllowPlay(mCourseDetail))
                // Holds the parent's selectedIndex, passed to the item holder along with two
                // background drawables.
                var playMode = 0
                if(parentAdapter is ReplayIntroAdapter){
                    val parentAdapter = parentAdapter as ReplayIntroAdapter
                    playMode = parentAdapter.selectedIndex
                }
                val layoutParams = helper.itemView.layoutParams
                // The layout params can be null, and only then is the fixed 195×82dp size skipped.
                if(layoutParams!=null) {
                    layoutParams.height = ScreenUtils.getInstance().dp2px(82)
                    layoutParams.width = ScreenUtils.getInstance().dp2px(195)
                }
                helper.itemView.setPadding(ScreenUtils.getInstance().dp2px(12F),
                        ScreenUtils.getInstance().dp2px(9),
                        ScreenUtils.getInstance().dp2px(12F),
                        ScreenUtils.getInstance().dp2px(12F))
                helper.itemView.setLayoutParams(layoutParams)
                helper.tvCourseTitle.setTextSize(14f)
                helper.setData(item, playMode, R.drawable.shape_cr_0c4287fb_r6_border_4c4287fb_w1, R.drawable.shape_cr_f8f8f8_r6)
            }
        }
        mAdapter.setOnItemClickListener(OnItemClickListener { adapter, view, position ->
            if (mIBaseItemCallBack is ListItemClickListener) {
                // The item at the clicked position is forwarded together with that position.
                val items = adapter.getItem(position) as VideoListItem<*>?
                (mIBaseItemCallBack as ListItemClickListener).onListClick(items, position)
            }
        })
        viewBinding.rvCourseSelection.setAdapter(mAdapter)
        viewBinding.tvSelectionsTotal.setOnClickListener {
            // The whole selection list is passed, and only when it is non-null.
            if(mData?.selectItemList != null){
                if(mIBaseItemCallBack is CourseVideoCallback){
                    (mIBaseItemCallBack as CourseVideoCallback).OnShowAllVideoView(mData?.selectItemList)
                }
            }
        }
    }

    fun scrollToPosition() {
        var position = 0
        if(parentAdapter is ReplayIntroAdapter){
            val parentAdapter = parentAdapter as ReplayIntroAdapter
            position = parentAdapter.selectedIndex
        }
        // offset that centres the selected item horizontally
        val width= ScreenUtils.getInstance().getScreenWidth(mContext)
        val itemWidth= ScreenUtils.getInstance().dp2px(195)
        val padding = ScreenUtils.getInstance().dp2px(12)
        // For example, a 1080px screen at density 3 gives (1080 − 585 − 36) / 2 = 229.5, which is
        // truncated to 229px.
        val offset = (width - itemWidth - padding) / 2F
        // A selectedIndex of -1 skips scrolling.
        if (viewBinding.rvCourseSelection != null && position != -1 && mLinearLayoutManager != null) {
            mLinearLayoutManager?.scrollToPositionWithOffset(position, offset.toInt())
        }
    }

    /**
     * A null entity is stored, but the strip and label keep their previous content.
     */
    override fun setData(mData: ReplayIntroEntity?) {
        this.mData = mData
        if(mData != null){
            // Captured before the items are refreshed, so convert can read the parent's selected
            // index.
            parentAdapter = getBindingAdapter()
            mCourseDetail = mData?.courseDetail
            mAdapter.setNewData(mData?.selectItemList)
            if(mData?.selectItemList != null){
                // For example, 8 items give "共8节".
                viewBinding.tvSelectionsTotal.setText("共"+mData?.selectItemList?.size+"节")
            }
            // Runs after setNewData so that the target position exists in the adapter.
            scrollToPosition()
        }
    }
}
