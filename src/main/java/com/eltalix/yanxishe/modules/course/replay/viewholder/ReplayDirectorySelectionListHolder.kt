/*
 * Shows a replay course's selection list with a total count. setData captures the parent adapter,
 * hands the CourseDetail and entity to the list view, sets the count and scrolls. The parent
 * ReplayDirectoryAdapter's mode is both fed to the list as playVideoPostion and used as the scroll
 * target. Clicks on the total or on list items go to the multi-list callback only when it
 * implements CourseVideoCallback or ListItemClickListener.
 */
package com.eltalix.yanxishe.modules.course.replay.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.course.replay.CourseVideoCallback
import app.liveroom.listener.ListItemClickListener
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.course.databinding.ReplayDirectoryItemCourseSelectionListBinding
import com.eltalix.yanxishe.entity.CourseDetail
import com.eltalix.yanxishe.modules.course.replay.adapter.ReplayDirectoryAdapter
import com.eltalix.yanxishe.modules.course.replay.entity.ReplayIntroEntity
import display.DisplayHelper

/**
 * 列表全部入口
 */
class ReplayDirectorySelectionListHolder(view: View?, mIBaseItemCallBack: IBaseMultiCallBack) : AbsBaseMultiViewHolder<ReplayIntroEntity?>(view, mIBaseItemCallBack) {
    private lateinit var viewBinding: ReplayDirectoryItemCourseSelectionListBinding
    private var mData: ReplayIntroEntity? = null
    private var mCourseDetail: CourseDetail? = null
    /**
     * Captured from bindingAdapter in setData; while null, the position lambda and
     * scrollToPosition both fall back to 0.
     */
    private var parentAdapter: RecyclerView.Adapter<*>? = null

    override fun initView() {
        viewBinding = ReplayDirectoryItemCourseSelectionListBinding.bind(itemView)
        // Acts only when data is bound, its selectItemList is non-null and the callback is a
        // CourseVideoCallback.
        viewBinding.tvTotal.setOnClickListener {
            mData?.let { entity ->
                entity.selectItemList?.let {
                    (mIBaseItemCallBack as? CourseVideoCallback)?.OnShowAllVideoView(it)
                }
            }
        }
        // A lambda, so the adapter's mode is read on each call rather than copied once here.
        viewBinding.selectionListView.playVideoPostion = {
            val multiEntity = parentAdapter
            if (multiEntity is ReplayDirectoryAdapter) {
                multiEntity.mode
            } else 0
        }
        viewBinding.selectionListView.onItemClickListener = { view, position ->
            if (mIBaseItemCallBack is ListItemClickListener) {
                (mIBaseItemCallBack as ListItemClickListener).onListClick(view, position)
            }
        }
    }

    override fun setData(data: ReplayIntroEntity?) {
        mData = data
        if (mData != null) {
            // Captured before bindData and scrollToPosition so both see the adapter this item is
            // currently bound to.
            parentAdapter = bindingAdapter
            mCourseDetail = data?.courseDetail

            viewBinding.selectionListView.bindData(mCourseDetail, mData!!)
            if (mData?.selectItemList != null)
                // A 5-item list reads 共5节; with a null list, tvTotal keeps its previous text.
                viewBinding.tvTotal.text = "共" + mData?.selectItemList?.size + "节"
            scrollToPosition()
        }
    }

    fun scrollToPosition() {
        val multiEntity = parentAdapter
        val i = if (multiEntity is ReplayDirectoryAdapter) {
            multiEntity.mode
        } else 0
        // Example: on a 1080 px screen where dp2px(195) is 585 and dp2px(12) is 36, offset is
        // (1080 − 585 − 36) / 2 = 229.5, passed as 229.
        var offset: Float =
            (DisplayHelper.getInstance().getScreenWidth(mContext) - DisplayHelper.getInstance().dp2px(195) - DisplayHelper.getInstance().dp2px(12)) / 2f
        // A mode of -1 skips scrolling; a parent that is not a ReplayDirectoryAdapter yields 0 and
        // scrolls to index 0.
        if (i != -1)
            viewBinding.selectionListView.scrollToOffset(i, offset.toInt())
    }
}
