/*
 * Binds a course-category card as a title view above a two-column grid of course items. initView
 * looks up both views and adds the grid spacing once. setData stamps the card id and type onto the
 * title info and the card id onto every course entry, then hands the list to a single adapter.
 * That adapter binds each entry to an HDAICourseSortItemView.
 */
package com.eltalix.yanxishe.modules.obvoTro.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.template.multilist.viewholder.AbsBaseMultiViewHolder
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardInfo
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCourseCardInfo
import com.eltalix.yanxishe.modules.obvoTro.view.HDAICourseSortItemView
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import com.luck.picture.lib.decoration.GridSpacingItemDecoration

/**
 * description: 课程分类
 */
class HDAISchoolCourseSortHolder(view: View, back: IBaseMultiCallBack?) : AbsBaseMultiViewHolder<HDAISchoolCardInfo>(view, back) {
    override fun initView() {
        mCvTitle = getView(com.eltalix.yanxishe.course.R.id.cv_title) as HDAISchoolTitleView;
        mRvCourseSort = getView(com.eltalix.yanxishe.course.R.id.rv_course_sort) as (RecyclerView);
        // The spacing uses 2 columns and 8dp, to match the 2-span GridLayoutManager set in
        // setData. It is added here and not in setData because every addItemDecoration call adds
        // another decoration.
        val divider = GridSpacingItemDecoration(2, ScreenUtils.getInstance().dpToPx(8f), false)
        divider.a(false)
        mRvCourseSort.addItemDecoration(divider)
    }

    private lateinit var mCvTitle: HDAISchoolTitleView;
    private lateinit var mRvCourseSort: RecyclerView;


    /**
     * A null card leaves the views showing whatever was bound before.
     */
    override fun setData(data: HDAISchoolCardInfo?) {
        data?.apply {
            data.title_info?.card_id = data.card_id
            data.title_info?.card_type = "ai_yxs_home_course"
            mCvTitle.setData(data.title_info)
            mRvCourseSort.run {
                // A new layout manager is built on every bind, while the adapter instance stays
                // the same.
                layoutManager = GridLayoutManager(mContext, 2)
                adapter = mCourseSortAdapter
            }
            // Each course entry carries the parent card's id. A null course_card list skips this
            // loop and clears the adapter through setNewData.
            data.course_card?.forEach {
                it.card_id = data.card_id
            }
            mCourseSortAdapter.setNewData(data.course_card)
        }
    }

    /**
     * The adapter is created once per holder and shared by every bind. Null items are skipped and
     * leave their row's view as it was.
     */
    private val mCourseSortAdapter: BaseQuickAdapter<HDAISchoolCourseCardInfo, BaseViewHolder> =
        object : BaseQuickAdapter<HDAISchoolCourseCardInfo, BaseViewHolder>(com.eltalix.yanxishe.course.R.layout.item_ai_school_course_sort) {
            override fun convert(helper: BaseViewHolder, item: HDAISchoolCourseCardInfo?) {
                if (item != null) {
                    val courseSortView = helper.getView(com.eltalix.yanxishe.course.R.id.cv_course_sort) as HDAICourseSortItemView
                    courseSortView.setData(item)
                }

            }
        }
}
