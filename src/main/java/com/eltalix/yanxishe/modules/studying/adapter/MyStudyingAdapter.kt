/*
 * A multi-type list adapter for MyStudyingModel items, with eight view types. These are a card
 * title (10), a "check more" row (11), a course (40), an empty placeholder (41), and four timeline
 * rows (50 to 53) for a batch title, a course, a task and a bottom row. registerItemTypes and
 * createCustomViewHolder must list the same numbers with the same layouts. The file also declares
 * OnStudyItemListener, which extends IBaseMultiCallBack with removal and expand callbacks. Only
 * onCourseItemRemove must be implemented, since the other two have empty default bodies.
 */
package com.eltalix.yanxishe.modules.studying.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.studying.holder.CardCheckMoreHodler
import com.eltalix.yanxishe.modules.studying.holder.CardCpgBottomHodler
import com.eltalix.yanxishe.modules.studying.holder.CardCpgCourseExerciseHodler
import com.eltalix.yanxishe.modules.studying.holder.CardCpgCourseHodler
import com.eltalix.yanxishe.modules.studying.holder.CardCpgTitleHodler
import com.eltalix.yanxishe.modules.studying.holder.CardTitleHodler
import com.eltalix.yanxishe.modules.studying.holder.MyStudyingCourseHodler
import com.eltalix.yanxishe.modules.studying.holder.StudyingCourseEmptyHodler
import com.eltalix.yanxishe.modules.studying.model.MyStudyingModel

class MyStudyingAdapter(iBaseItemCallBack: IBaseMultiCallBack) : AbsBaseMultiAdapter<MyStudyingModel>(iBaseItemCallBack) {

    override fun registerItemTypes() {
        // 标题
        addItemType(10, R.layout.matecircle_studying_study_card_title)
        // “查看更多”
        addItemType(11, R.layout.matecircle_studying_study_card_check_more)
        // 课程
        addItemType(40, R.layout.matecircle_studying_my_studying_course_item)
        // Reuses the type number 41 that MyStudyCourseAdapter also gives to its empty item, here
        // with its own layout.
        addItemType(41, R.layout.matecircle_studying_my_studying_course_empty_item)
        // 时间轴：批次标题、课程、作业、底部
        addItemType(50, R.layout.matecircle_study_item_couser_batch)
        // The timeline types are consecutive numbers, one per row kind in a batch.
        addItemType(51, R.layout.matecircle_study_item_couser)
        addItemType(52, R.layout.matecircle_study_item_task)
        addItemType(53, R.layout.matecircle_study_bottom_couser_batch)
    }

    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int, mIBaseItemCallBack: IBaseMultiCallBack?): BaseViewHolder? {
        // Dispatches on the same numbers registered above. The branch order does not matter.
        return when (viewType) {
            10 -> {
                CardTitleHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_studying_study_card_title, parent, false), mIBaseItemCallBack)
            }
            40 -> {
                MyStudyingCourseHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_studying_my_studying_course_item, parent, false), mIBaseItemCallBack)
            }
            41 -> {
                StudyingCourseEmptyHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_studying_my_studying_course_empty_item, parent, false), mIBaseItemCallBack)
            }
            11 -> {
                CardCheckMoreHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_studying_study_card_check_more, parent, false), mIBaseItemCallBack)
            }
            50 -> {
                CardCpgTitleHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_study_item_couser_batch, parent, false), mIBaseItemCallBack)
            }
            51 -> {
                CardCpgCourseHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_study_item_couser, parent, false), mIBaseItemCallBack)
            }
            52 -> {
                CardCpgCourseExerciseHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_study_item_task, parent, false), mIBaseItemCallBack)
            }
            53 -> {
                CardCpgBottomHodler(LayoutInflater.from(parent?.context).inflate(R.layout.matecircle_study_bottom_couser_batch, parent, false), mIBaseItemCallBack)
            }
            else -> {
                // Unregistered view types yield no holder.
                null
            }
        }
    }

    /**
     * Extends the base callback so one object can serve both the generic item callbacks and these
     * study-specific events.
     */
    interface OnStudyItemListener : IBaseMultiCallBack {
        /**
         * Reports the removed course id along with the row's adapter position.
         */
        fun onCourseItemRemove(courseId: String, adapterPosition: Int)
        /** 展开或收起合集中的课程 */
        fun onPkgCourseExpand(packageId: Long?, position: Int, expand: Boolean, mCachedPkgModelList: List<MyStudyingModel>?) {}
        /**
         * Has an empty default body, so implementers may ignore package removal.
         */
        fun onCoursePkgRemove(packageId: Long) {}
    }

}
