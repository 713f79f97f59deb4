/*
 * Maps twelve view type numbers to layouts and holder classes. Before the base binding runs, it
 * marks each row's views as clickable or not from the card's flags. The row at adapter position 0
 * gets its own background. The swap relies on originalBackgrounds, which remembers a recycled
 * view's own background while that view sits at position 0, so the background can be restored when
 * the same view is later bound elsewhere.
 */
package com.eltalix.yanxishe.modules.obvoTro.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolModel
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolBannerCardHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolCourseFlowHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolCourseSortHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolDynamicHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolForeRunnerHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolImageHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolKingKongCardHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolLiveHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolSeriesCourseHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolTaskCardHolder
import com.eltalix.yanxishe.modules.obvoTro.holder.HDAISchoolThemeProjectCardHolder
import com.eltalix.yanxishe.modules.obvoTro.view.HDAISchoolTitleView
import com.eltalix.yanxishe.modules.obvoTro.view.setClickableTag

class HDAISchoolHomeAdapter : AbsBaseMultiAdapter<HDAISchoolModel>() {
    /**
     * Keys are item views, held weakly so a view dropped by the list can still be collected. A
     * value may be null when the view had no background, which is why containsKey, not a null
     * check, decides whether an entry exists.
     */
    private val originalBackgrounds = java.util.WeakHashMap<View, Drawable?>()

    override fun registerItemTypes() {
        addItemType(1, R.layout.item_ai_school_fore_runner)
        addItemType(2, R.layout.item_ai_school_dynamic)

        addItemType(3, R.layout.item_ai_school_course)
        addItemType(4, R.layout.item_ai_school_series_course)

        // Types 6 and 13 share one layout and one holder class, so they render alike. Types 9 and
        // 12 share a layout but get different holders.
        addItemType(6, R.layout.item_ai_school_image)
        addItemType(13, R.layout.item_ai_school_image)

        addItemType(7, R.layout.item_ai_school_live)

        addItemType(8, R.layout.item_ai_school_course_flow)

        addItemType(9, R.layout.item_ai_school_common_card)
        addItemType(10, R.layout.item_ai_school_banner_card)
        addItemType(11, R.layout.item_ai_school_jingang_card)
        addItemType(12, R.layout.item_ai_school_common_card)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int, back: IBaseMultiCallBack?): BaseViewHolder? {
        // Each case inflates the layout registered for the same number without attaching it to
        // parent. Type 5 and any other number not listed fall through to return null.
        when(viewType){
            1 -> {
                return HDAISchoolForeRunnerHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_fore_runner, parent, false), back)
            }
            2 -> {
                return HDAISchoolDynamicHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_dynamic, parent, false), back)
            }
            3 -> {
                return HDAISchoolCourseSortHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_course, parent, false), back)
            }
            4 -> {
                return HDAISchoolSeriesCourseHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_series_course, parent, false), back)
            }
            6, 13 -> {
                return HDAISchoolImageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_image, parent, false), back)
            }
            7 -> {
                return HDAISchoolLiveHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_live, parent, false), back)
            }
            8 -> {
                return HDAISchoolCourseFlowHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_course_flow, parent, false), back)
            }
            9 -> {
                return HDAISchoolTaskCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_common_card, parent, false), back)
            }
            10 -> {
                return HDAISchoolBannerCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_banner_card, parent, false), back)
            }
            11 -> {
                return HDAISchoolKingKongCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_jingang_card, parent, false), back)
            }
            12 -> {
                return HDAISchoolThemeProjectCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ai_school_common_card, parent, false), back)
            }
        }

        return null
    }

    override fun convert(helper: BaseViewHolder, item: HDAISchoolModel?) {
        // For a ViewGroup root, only the direct children are tagged, not the root itself or deeper
        // views. A HDAISchoolTitleView child takes the title's allow_jump flag, and every other
        // child takes the card's own flag. When item, mAiCardInfo or title_info is null, null is
        // passed. Tagging is done before super.convert is called.
        if (helper?.itemView is ViewGroup){
            val rootView = helper?.itemView as ViewGroup
            rootView?.let {
                // The range is empty when there are no children: childCount 0 gives 0..-1, so the
                // body never runs.
                for (index in 0..(it.childCount - 1)) {
                    val childView = it.getChildAt(index)
                    if (childView is HDAISchoolTitleView) {
                        childView?.setClickableTag(item?.mAiCardInfo?.title_info?.allow_jump)
                    } else {
                        childView?.setClickableTag(item?.mAiCardInfo?.allow_jump)
                    }
                }
            }
        } else {
            // A root that is not a ViewGroup is tagged directly with the card's flag.
            helper?.itemView?.setClickableTag(item?.mAiCardInfo?.allow_jump)
        }
        super.convert(helper, item)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Only adapter position 0 gets this background. Other positions get back the background
        // the view had before it was shown at position 0.
        if (position == 0) {
            // The original is saved only on the first bind at position 0. Rebinding the same view
            // at 0 therefore does not overwrite the real original with the drawable set below.
            if (!originalBackgrounds.containsKey(holder.itemView)) {
                originalBackgrounds[holder.itemView] = holder.itemView.background
            }
            holder.itemView.setBackgroundResource(R.drawable.shape_gt_ffffff_f8f8f8)
        } else if (originalBackgrounds.containsKey(holder.itemView)) {
            // remove both restores and forgets the saved drawable. A view never shown at position
            // 0 has no entry and keeps its current background.
            holder.itemView.background = originalBackgrounds.remove(holder.itemView)
        }
        super.onBindViewHolder(holder, position)
    }
}
