/*
 * A multi-type list adapter for MyStudyCourseModel items. registerItemTypes pairs each numeric
 * view type with a layout, and createCustomViewHolder builds the matching holder for that type.
 * The holder inflates the same layout and receives the callback. Seven types are handled: 1 to 6
 * and 41. A number added in one method needs its twin in the other, or the layout and holder will
 * not match.
 */
package com.eltalix.yanxishe.modules.studying.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.matecircle.R
import com.eltalix.yanxishe.modules.studying.holder.CardStudyAppraiseHolder
import com.eltalix.yanxishe.modules.studying.holder.CardStudySytafenHolder
import com.eltalix.yanxishe.modules.studying.holder.CardStudyCourseHolder
import com.eltalix.yanxishe.modules.studying.holder.CardStudyPackageCourseItemHolder
import com.eltalix.yanxishe.modules.studying.holder.CardStudyPackageHolder
import com.eltalix.yanxishe.modules.studying.holder.SimpleCourseHolder
import com.eltalix.yanxishe.modules.studying.holder.StudyingCourseEmptyHodler
import com.eltalix.yanxishe.modules.studying.model.MyStudyCourseModel

class MyStudyCourseAdapter(
        iBaseItemCallBack: IBaseMultiCallBack
) : AbsBaseMultiAdapter<MyStudyCourseModel>(iBaseItemCallBack) {
    /**
     * Numbers here are bare view-type keys. They are not ordered, and 41 sits apart from the 1 to
     * 6 range.
     */
    override fun registerItemTypes() {
        addItemType(1, R.layout.item_study_course)

        // 评价合集
        addItemType(4, R.layout.item_study_appraise)

        addItemType(2, R.layout.item_study_package)
        // 同学合集
        addItemType(3, R.layout.item_study_colearn)
        // 课程
        addItemType(6, R.layout.item_study_simple_course)

        addItemType(41, R.layout.item_study_empty)

        addItemType(5, R.layout.item_study_course_square)
    }

    /**
     * Each branch inflates with attachToRoot false, leaving the list to attach the item view
     * itself.
     */
    override fun createCustomViewHolder(parent: ViewGroup?, viewType: Int, mIBaseItemCallBack: IBaseMultiCallBack?): BaseViewHolder? {
        // Any view type not registered above falls through to null.
        return when (viewType) {
            1 -> {
                CardStudyCourseHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_course, parent, false), mIBaseItemCallBack)
            }
            4 -> {
                CardStudyAppraiseHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_appraise, parent, false), mIBaseItemCallBack)
            }
            6 -> {
                SimpleCourseHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_simple_course, parent, false), mIBaseItemCallBack)
            }
            2 -> {
                CardStudyPackageHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_package, parent, false), mIBaseItemCallBack)
            }
            41 -> {
                // Type 41 reuses StudyingCourseEmptyHodler, the same holder MyStudyingAdapter uses
                // for its type 41, but with a different layout.
                StudyingCourseEmptyHodler(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_empty, parent, false), mIBaseItemCallBack)
            }
            3 -> {
                CardStudySytafenHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_colearn, parent, false), mIBaseItemCallBack)
            }
            5 -> {
                // Type 5 pairs the square course layout with CardStudyPackageCourseItemHolder.
                CardStudyPackageCourseItemHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_study_course_square, parent, false), mIBaseItemCallBack)
            }
            else -> null
        }
    }

}
