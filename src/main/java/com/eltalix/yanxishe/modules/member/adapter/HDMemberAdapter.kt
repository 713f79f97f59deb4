/*
 * Multi-type adapter for the member page. registerItemTypes pairs each numeric item type with a
 * layout. createCustomViewHolder builds the matching holder for a viewType and inflates that same
 * layout for it. For example, viewType 1013 gives an HDMemberLivingViewHolder over
 * item_member_live_list. A viewType with no branch is logged and returns null.
 */
package com.eltalix.yanxishe.modules.member.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.multilist.adapter.AbsBaseMultiAdapter
import com.eltalix.template.multilist.interfaces.IBaseMultiCallBack
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryAcrossCardCourseListHolder
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRallaLorGridHolder
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRallaLorHolder
import com.eltalix.yanxishe.modules.discovery.viewholder.DiscoveryRecommendCourseHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberDegreeHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberInfoCardHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberLivingViewHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberNewCourseHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberNotOneMindHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberOneMindHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberOneMindSeriesHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberRecommendHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberSimplePictureHolder
import com.eltalix.yanxishe.modules.member.holder.HDMemberTitleCardHolder
import com.eltalix.yanxishe.modules.member.model.HDMemberModel

class HDMemberAdapter : AbsBaseMultiAdapter<HDMemberModel>() {
    override fun registerItemTypes() {
        // Each call pairs a type number with the layout its holder inflates; the holder branches
        // below must use the same pairs.
        addItemType(1002, R.layout.item_member_info)
        addItemType(1003, R.layout.item_new_course)
        addItemType(1001, R.layout.item_simple_picture_card)
        addItemType(1007, R.layout.item_member_across_course)
        addItemType(1009, R.layout.item_member_recommend_course)
        addItemType(1006, R.layout.item_member_one_mind)
        addItemType(1005, R.layout.item_not_member_one_mind)
        addItemType(1004, R.layout.item_one_mind_series)
        addItemType(1008, R.layout.item_degree_card)
        // Type 59 is registered here and again below with a different layout; the holder branch
        // for 59 inflates item_member_course.
        addItemType(59, R.layout.member_item_recommend_course)
        addItemType(1000, R.layout.item_member_title)
        addItemType(59, R.layout.item_member_course)
        addItemType(1013, R.layout.item_member_live_list)
        addItemType(56, R.layout.item_member_course_appraise_grid)
        addItemType(55, R.layout.item_member_course_appraise)
    }

    override fun createCustomViewHolder(parent: ViewGroup, viewType: Int, back: IBaseMultiCallBack?): BaseViewHolder? {
        var holder: BaseViewHolder? = null
        when(viewType){
            // attachToRoot is false, so RecyclerView adds the view itself; parent is passed only
            // so the layout params are resolved.
            1002 -> { holder = HDMemberInfoCardHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_member_info, parent, false), null) }
            1003 -> { holder =  HDMemberNewCourseHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_new_course, parent, false), null) }
            1001 -> { holder = HDMemberSimplePictureHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_simple_picture_card, parent, false), null) }
            1007 -> { holder = DiscoveryAcrossCardCourseListHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_member_across_course, parent, false), null) }
            1009 -> { holder = HDMemberRecommendHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_member_recommend_course, parent, false), null) }
            1006 -> { holder = HDMemberOneMindHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_member_one_mind, parent, false), null) }
            1005 -> { holder = HDMemberNotOneMindHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_not_member_one_mind, parent, false), null) }
            1004 -> { holder = HDMemberOneMindSeriesHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_one_mind_series, parent, false), null)}
            1008 -> { holder = HDMemberDegreeHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_degree_card, parent, false), null) }
            // DiscoveryRecommendCourseHolder takes only the view, with no second argument.
            59 -> {
                holder = DiscoveryRecommendCourseHolder(
                    LayoutInflater.from(
                        parent.context,
                    ).inflate(R.layout.item_member_course, parent, false)
                )
            }
            1000 -> {
                holder = HDMemberTitleCardHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_member_title, parent, false),
                    null
                )
            }
            // Types 1013, 56 and 55 pass this adapter as the second holder argument, while the
            // other branches pass null.
            1013 -> {
                holder = HDMemberLivingViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_member_live_list, parent, false),
                    this
                )
            }
            56 -> {
                // Types 56 and 55 use the grid and list variants of the course appraise holders,
                // each with its own layout.
                holder = DiscoveryRallaLorGridHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_member_course_appraise_grid, parent, false),
                    this
                )
            }
            55 -> {
                holder = DiscoveryRallaLorHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.item_member_course_appraise, parent, false),
                    this
                )
            }
            else -> { Log.d(BaseQuickAdapter.TAG, "buildViewHolder() return null with type $viewType")}
        }
        // Stays null for any viewType not matched above, after the debug log.
        return holder
    }
}
