/*
 * Builds the discovery page list, where each item carries a numeric type code that picks both its
 * layout and its view holder. The init block registers 21 codes with layouts: 1010 to 1020 and
 * 1024 for the older sections, and 2001 to 2009 for the feed. onCreateViewHolder maps the same
 * codes to holder classes that inflate the same layouts. convert passes each item's nested data to
 * holders that implement DataCallback, and onViewAttachedToWindow stretches holders that ask for
 * it across every span. Every holder receives this adapter when it is built.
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
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryBaseHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryCourseEntranceViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedAppraiseViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedBannerViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedCourseBoutiqueViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedCourseThematicViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedCourseViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedGoodsViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedPictureViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedShortVideoViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFeedUserWorkViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryFixedEntranceViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryLivingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryNewCoursesReplayViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryPlayingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryRecentCourseViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryRecentlyStudyingViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoverySeriesCoursesViewHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoverySimplePicHolder
import com.eltalix.yanxishe.modules.discovery.v2.viewholder.DiscoveryStudyingViewHolder

import callback.DataCallback

/**
 * T must be a DiscoveryBaseModel so convert can read its data. The base multi-item adapter looks
 * up the layout from each item's type code.
 */
class DiscoveryAdapter<T : DiscoveryBaseModel>(list: List<T>?) :
    XBaseMultiItemQuickAdapter<T, BaseViewHolder>(list) {
    init {
        // Each code here must name the same layout as its branch in onCreateViewHolder, because
        // the explicit branches inflate their layouts directly rather than reading this table.
        // Registration order has no effect, and codes 1021 to 1023 are not registered.
        addItemType(1015, R.layout.course_discovery_item_banner)
        addItemType(
            1020,
            R.layout.course_discovery_item_simple_picture
        )
        addItemType(1019, R.layout.course_discovery_item_playing)
        addItemType(
            1016,
            R.layout.course_discovery_item_recently_studying
        )
        addItemType(
            1024,
            R.layout.course_discovery_item_course_calendar_card
        )
        addItemType(
            1017,
            R.layout.course_discovery_item_new_courses_replay
        )
        addItemType(
            1018,
            R.layout.course_discovery_item_pkg_course_list
        )
        addItemType(
            1010,
            R.layout.course_discovery_item_fixed_entrance
        )
        addItemType(
            1011,
            R.layout.course_discovery_item_course_entrance
        )
        addItemType(1012, R.layout.course_discovery_item_studying_list)
        addItemType(1013, R.layout.course_discovery_item_living_course_list)
        addItemType(1014, R.layout.course_discovery_item_recently_course)

        // ==========================新feed=====================
        addItemType(2001, R.layout.course_discovery_fallfeed_item_banner)
        // The feed codes run from 2001 to 2009 and are registered out of numeric order; only the
        // pairing of code to layout matters.
        addItemType(
            2002,
            R.layout.course_discovery_fallfeed_item_pic
        )
        addItemType(
            2005,
            R.layout.course_discovery_fallfeed_item_goods
        )
        addItemType(
            2003,
            R.layout.course_discovery_fallfeed_item_shortvideo
        )
        addItemType(
            2006,
            R.layout.course_discovery_fallfeed_item_single_course
        )
        addItemType(
            2004,
            R.layout.course_discovery_fallfeed_item_user_work
        )
        addItemType(
            2007,
            R.layout.course_discovery_fallfeed_item_thematic_course
        )
        addItemType(
            2008,
            R.layout.course_discovery_fallfeed_item_boutique_package
        )
        addItemType(
            2009,
            R.layout.course_discovery_fallfeed_item_appraise_course
        )
    }

    /**
     * Only holders that implement DataCallback are filled, and they receive item.data rather than
     * the item itself; any other holder gets nothing here. The generic type is erased at runtime,
     * so the cast only lets setData be called.
     */
    override fun convert(helper: BaseViewHolder, item: T) {
        if (helper is DataCallback<*>) {
            @Suppress("UNCHECKED_CAST")
            (helper as DataCallback<DiscoveryBaseModel?>).setData(item.data)
        }
    }

    /**
     * Not read in this class. Since each holder is built with this adapter, holders can reach it.
     */
    var extraTag: String? = null

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the view itself, and hands this
     * adapter to each holder. For example, viewType 2006 builds a DiscoveryFeedCourseViewHolder on
     * the single course layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // Each code appears in exactly one branch, so branch order does not matter. Every code
        // registered in init has a branch, and a code with no branch falls through to the base
        // adapter's own creation.
        val holder = when (viewType) {
            1024 -> DiscoverCourseCalendarCardHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_course_calendar_card,
                    parent,
                    false
                ), this
            )
            1015 -> DiscoveryBannerViewHolder(
                inflater.inflate(R.layout.course_discovery_item_banner, parent, false), this
            )

            // Creates a second LayoutInflater from the same context, which inflates the same way
            // as the inflater used by the other branches.
            1020 -> DiscoverySimplePicHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.course_discovery_item_simple_picture,
                    parent,
                    false
                ), this
            )
            1019 -> DiscoveryPlayingViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_playing,
                    parent,
                    false
                ), this
            )
            1016 -> DiscoveryRecentlyStudyingViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_recently_studying,
                    parent,
                    false
                ), this
            )
            1017 -> DiscoveryNewCoursesReplayViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_new_courses_replay,
                    parent,
                    false
                ), this
            )
            1018 -> DiscoverySeriesCoursesViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_pkg_course_list,
                    parent,
                    false
                ), this
            )
            1010 -> DiscoveryFixedEntranceViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_fixed_entrance,
                    parent,
                    false
                ), this
            )
            1011 -> DiscoveryCourseEntranceViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_course_entrance,
                    parent,
                    false
                ), this
            )
            1012 -> DiscoveryStudyingViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_studying_list,
                    parent,
                    false
                ), this
            )
            1013 -> DiscoveryLivingViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_living_course_list,
                    parent,
                    false
                ), this
            )
            1014 -> DiscoveryRecentCourseViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_item_recently_course,
                    parent,
                    false
                ), this
            )

            // =================================新feed AVIEW_TYPE=============================
            2001 -> DiscoveryFeedBannerViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_banner,
                    parent,
                    false
                ), this
            )
            2002 -> DiscoveryFeedPictureViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_pic,
                    parent,
                    false
                ), this
            )
            2003 -> DiscoveryFeedShortVideoViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_shortvideo,
                    parent,
                    false
                ), this
            )
            2004 -> DiscoveryFeedUserWorkViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_user_work,
                    parent,
                    false
                ), this
            )
            2005 -> DiscoveryFeedGoodsViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_goods,
                    parent,
                    false
                ), this
            )
            2006 -> DiscoveryFeedCourseViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_single_course,
                    parent,
                    false
                ), this
            )
            2007 -> DiscoveryFeedCourseThematicViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_thematic_course,
                    parent,
                    false
                ), this
            )
            2008 -> DiscoveryFeedCourseBoutiqueViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_boutique_package,
                    parent,
                    false
                ), this
            )
            // 2009 is the last feed code. Anything else, including a code never registered in
            // init, goes to super.onCreateViewHolder.
            2009 -> DiscoveryFeedAppraiseViewHolder(
                inflater.inflate(
                    R.layout.course_discovery_fallfeed_item_appraise_course,
                    parent,
                    false
                ), this
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }

        return holder
    }

    /**
     * A holder that is a DiscoveryBaseHolder and reports isLayoutFullSpan is stretched across all
     * spans. setFullSpan changes only views whose params are
     * StaggeredGridLayoutManager.LayoutParams, so under any other layout manager this has no
     * effect.
     */
    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        if (holder is DiscoveryBaseHolder<*> && holder.isLayoutFullSpan()) {
            setFullSpan(holder)
        }
        // super runs after the span is set, so the base adapter's own attach handling still
        // happens for every holder.
        super.onViewAttachedToWindow(holder)
    }
}
