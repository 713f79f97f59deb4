/*
 * Builds the multi-type discovery list from numeric view-type codes. init pairs each code with a
 * layout, and onCreateViewHolder creates a dedicated holder class for each known code, passing
 * this adapter to it; any other code goes to the superclass. A full bind goes through convert,
 * which only feeds holders that implement DiscoveryDataHolder. A partial bind reads the payloads,
 * and only payload 1 has an effect, refreshing TV card holders.
 */
package com.eltalix.yanxishe.modules.discovery.v2.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseViewHolder
import com.eltalix.template.simplelist.adapter.XBaseMultiItemQuickAdapter
import com.eltalix.yanxishe.course.R
import com.eltalix.yanxishe.modules.discovery.v2.entity.DiscoveryBaseModel
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoverCourseCalendarCardHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryBannerViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryClassicCardViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryColumnNewsCardViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryCourseEntranceViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryEpisodeCardViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedAppraiseViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedBannerViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedCourseBoutiqueViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedCourseThematicViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedCourseViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedGoodsViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedPictureViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedShortVideoViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedUserWorkViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryLivingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryNewCoursesReplayViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryPlayingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryRecentCourseViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryRecentlyStudyingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoverySeriesCoursesViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoverySimplePicHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryStudyingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryTeacherCardViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryTvCardViewHolder
import holder.DiscoveryDataHolder

class DiscoveryAdapterV2<T : DiscoveryBaseModel>(itemList: List<T>?) : XBaseMultiItemQuickAdapter<T, BaseViewHolder>(itemList) {

    var tag: String? = null

    companion object {}
    /**
     * Every code registered here also has a case in onCreateViewHolder that inflates the same
     * layout, so adding a view type needs an entry in both places.
     */
    init {
        // view type -> item layout
        addItemType(1015, R.layout.course_discovery_item_banner)
        addItemType(1020, R.layout.course_discovery_item_simple_picture)
        addItemType(1019, R.layout.course_discovery_item_playing)
        addItemType(1016, R.layout.course_discovery_item_recently_studying)
        addItemType(1024, R.layout.course_discovery_item_course_calendar_card)
        addItemType(1017, R.layout.course_discovery_item_new_courses_replay)
        addItemType(1018, R.layout.course_discovery_item_pkg_course_list)
        addItemType(1011, R.layout.course_discovery_item_course_entrance)
        addItemType(1012, R.layout.course_discovery_item_studying_list)
        addItemType(1013, R.layout.course_discovery_item_living_course_list)
        addItemType(1014, R.layout.course_discovery_item_recently_course)
        addItemType(1025, R.layout.course_discovery_item_tv_card)
        addItemType(1026, R.layout.course_discovery_item_teacher_card)
        addItemType(1027, R.layout.course_discovery_item_classic_card)
        addItemType(1028, R.layout.course_discovery_item_episode_card)
        addItemType(1029, R.layout.course_discovery_item_column_new_card)

        // The 2001–2009 codes use the fallfeed layouts; each call pairs one code with one layout,
        // so these calls can be listed in any order.
        addItemType(2001, R.layout.course_discovery_fallfeed_item_banner)
        addItemType(2002, R.layout.course_discovery_fallfeed_item_pic)
        addItemType(2005, R.layout.course_discovery_fallfeed_item_goods)
        addItemType(2003, R.layout.course_discovery_fallfeed_item_shortvideo)
        addItemType(2006, R.layout.course_discovery_fallfeed_item_single_course)
        addItemType(2004, R.layout.course_discovery_fallfeed_item_user_work)
        addItemType(2007, R.layout.course_discovery_fallfeed_item_thematic_course)
        addItemType(2008, R.layout.course_discovery_fallfeed_item_boutique_package)
        addItemType(2009, R.layout.course_discovery_fallfeed_item_appraise_course)
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
    }

    /**
     * A holder that does not implement DiscoveryDataHolder gets nothing from this method, and
     * item.data that is not a DiscoveryBaseModel reaches setData as null because of the as? cast.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        if (helper is DiscoveryDataHolder) {
            helper.setData(item.data as? DiscoveryBaseModel)
        }
    }

    /**
     * The superclass's payload bind runs first in both cases.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full rebind, which reaches convert through the
        // two-argument overload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Each payload is handled on its own, and unknown values are ignored; for example,
            // notifyItemChanged(pos, 1) on a TV card calls setUpdateUi, while the same call on any
            // other holder finds the cast null and does nothing.
            payloads.forEach {
                when (it) {
                    1 -> {
                        (holder as? DiscoveryTvCardViewHolder)?.setUpdateUi()
                    }
                }
            }
        }
    }

    /**
     * Each case inflates with attachToRoot false, so the parent supplies the layout params while
     * the RecyclerView itself attaches the view later; the adapter is passed to every holder as
     * its second argument.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        var holder: BaseViewHolder? = null
        val inflater = LayoutInflater.from(parent.context)
        when (viewType) {
            1011 -> holder = DiscoveryCourseEntranceViewHolder(inflater.inflate(R.layout.course_discovery_item_course_entrance, parent, false), this)
            1012 -> holder = DiscoveryStudyingViewHolder(inflater.inflate(R.layout.course_discovery_item_studying_list, parent, false), this)
            1013 -> holder = DiscoveryLivingViewHolder(inflater.inflate(R.layout.course_discovery_item_living_course_list, parent, false), this)
            1014 -> holder = DiscoveryRecentCourseViewHolder(inflater.inflate(R.layout.course_discovery_item_recently_course, parent, false), this)
            1015 -> holder = DiscoveryBannerViewHolder(inflater.inflate(R.layout.course_discovery_item_banner, parent, false), this)
            1016 -> holder = DiscoveryRecentlyStudyingViewHolder(inflater.inflate(R.layout.course_discovery_item_recently_studying, parent, false), this)
            1017 -> holder = DiscoveryNewCoursesReplayViewHolder(inflater.inflate(R.layout.course_discovery_item_new_courses_replay, parent, false), this)
            1018 -> holder = DiscoverySeriesCoursesViewHolder(inflater.inflate(R.layout.course_discovery_item_pkg_course_list, parent, false), this)
            1019 -> holder = DiscoveryPlayingViewHolder(inflater.inflate(R.layout.course_discovery_item_playing, parent, false), this)
            // This case builds its own inflater from the same context, which gives the same result
            // as the shared one.
            1020 -> holder = DiscoverySimplePicHolder(LayoutInflater.from(parent.context).inflate(R.layout.course_discovery_item_simple_picture, parent, false), this)
            1024 -> holder = DiscoverCourseCalendarCardHolder(inflater.inflate(R.layout.course_discovery_item_course_calendar_card, parent, false), this)

            // The 1025–1029 card types; DiscoveryTvCardViewHolder is the only type the payload
            // path updates.
            1025 -> holder = DiscoveryTvCardViewHolder(inflater.inflate(R.layout.course_discovery_item_tv_card, parent, false), this)
            1026 -> holder = DiscoveryTeacherCardViewHolder(inflater.inflate(R.layout.course_discovery_item_teacher_card, parent, false), this)
            1027 -> holder = DiscoveryClassicCardViewHolder(inflater.inflate(R.layout.course_discovery_item_classic_card, parent, false), this)
            1028 -> holder = DiscoveryEpisodeCardViewHolder(inflater.inflate(R.layout.course_discovery_item_episode_card, parent, false), this)
            1029 -> holder = DiscoveryColumnNewsCardViewHolder(inflater.inflate(R.layout.course_discovery_item_column_new_card, parent, false), this)

            2001 -> holder = DiscoveryFeedBannerViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_banner, parent, false), this)
            2002 -> holder = DiscoveryFeedPictureViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_pic, parent, false), this)
            2003 -> holder = DiscoveryFeedShortVideoViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_shortvideo, parent, false), this)
            2004 -> holder = DiscoveryFeedUserWorkViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_user_work, parent, false), this)
            2005 -> holder = DiscoveryFeedGoodsViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_goods, parent, false), this)
            2006 -> holder = DiscoveryFeedCourseViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_single_course, parent, false), this)
            2007 -> holder = DiscoveryFeedCourseThematicViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_thematic_course, parent, false), this)
            2008 -> holder = DiscoveryFeedCourseBoutiqueViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_boutique_package, parent, false), this)
            2009 -> holder = DiscoveryFeedAppraiseViewHolder(inflater.inflate(R.layout.course_discovery_fallfeed_item_appraise_course, parent, false), this)

            else -> return super.onCreateViewHolder(parent, viewType)
        }
        // Every matched case assigns holder and the else case returns early, so holder is non-null
        // here.
        return holder
    }
}
