/*
 * Turns network responses into flat lists of row models for a multi-type list adapter. Each row
 * the factory builds sets one payload field, and getItemType derives the row's view type from
 * whichever field is set. Every section starts with a title row holding a MoreItemData, followed
 * by the rows it heads: either one horizontal course strip or one row per flow-house entry. Null
 * or empty input gives an empty list, never null.
 */
package com.eltalix.yanxishe.exploreflowpage.entity.uimode

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseCourseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseData
import com.eltalix.yanxishe.exploreflowpage.entity.FlowHouseListNetData
import com.eltalix.yanxishe.exploreflowpage.entity.MoreFlowhouseNetData
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive

import java.io.Serializable

class ExploreFlowAdapterMode : MultiItemEntity {
    var liveList: List<DiscoverySmallLive>? = null
    var moreItem: MoreItemData? = null
    var flowHouseData: FlowHouseData? = null

    /**
     * Fields are checked in the order live list, flow house, more item, so a row with several set
     * takes the first match. The types are 1 for the course strip, 3 for a flow-house entry and 2
     * for a title row, and -1 when nothing is set.
     */
    override fun getItemType(): Int {
        if (liveList != null) {
            return 1
        } else if (flowHouseData != null) {
            return 3
        } else if (moreItem != null) {
            return 2
        }
        return -1
    }

    companion object ModeFactory {

        /**
         * Adds nothing unless course_list has entries. Otherwise it adds a title row linking to
         * page_url, then one row holding the whole list, so any nonempty input gives exactly two
         * rows.
         */
        fun buildCourseListModes(data: FlowHouseCourseListNetData?): ArrayList<ExploreFlowAdapterMode> {
            val result = arrayListOf<ExploreFlowAdapterMode>()
            if (data != null) {
                if (!data.course_list.isNullOrEmpty()) {
                    result.add(ExploreFlowAdapterMode().apply {
                        moreItem = MoreItemData("探索流", "查看更多", data.page_url)
                    })
                    result.add(ExploreFlowAdapterMode().apply {
                        liveList = data.course_list
                    })
                }
            }
            return result
        }

        /**
         * Unlike the course builder, this adds the hall title row whenever data is non-null, even
         * with no person entries. When more_page_url is null or empty, the see-more text and link
         * are both left null, so the header shows no link.
         */
        fun buildFlowHouseModes(data: FlowHouseListNetData?): ArrayList<ExploreFlowAdapterMode> {
            val result = arrayListOf<ExploreFlowAdapterMode>()
            result.apply {
                if (data != null) {
                    add(ExploreFlowAdapterMode().apply {
                        moreItem = if (data.more_page_url.isNullOrEmpty()) MoreItemData("探索流大厅", null, null)
                        else MoreItemData("探索流大厅", "查看更多", data.more_page_url)
                    })
                    data.flowhousse_person_list?.forEach { flowHouseData ->
                        result.add(ExploreFlowAdapterMode().apply {
                            this.flowHouseData = flowHouseData
                        })
                    }
                }
            }
            return result
        }

        /**
         * Builds the live section and then the history section. Each is added only when its list
         * is nonempty, and each is headed by a title row that has no see-more link.
         */
        fun buildMoreFlowhouseModes(data: MoreFlowhouseNetData?): Collection<ExploreFlowAdapterMode> {
            val result = arrayListOf<ExploreFlowAdapterMode>()
            data?.run {
                if (!live_flowhousse_person_list.isNullOrEmpty()) {
                    result.add(ExploreFlowAdapterMode().apply {
                        moreItem = MoreItemData(live_title, null, null)
                    })
                    data.live_flowhousse_person_list?.forEach { flowHouseData ->
                        result.add(ExploreFlowAdapterMode().apply {
                            this.flowHouseData = flowHouseData
                        })
                    }
                }

                if (!history_flowhousse_person_list.isNullOrEmpty()) {
                    result.add(ExploreFlowAdapterMode().apply {
                        moreItem = MoreItemData(history_title, null, null)
                    })
                    data.history_flowhousse_person_list?.forEach { flowHouseData ->
                        result.add(ExploreFlowAdapterMode().apply {
                            this.flowHouseData = flowHouseData
                        })
                    }
                }
            }
            return result
        }
    }

    data class MoreItemData(val card_title: String? = null,
                            val see_more_desc: String? = null,
                            val more_page_url: String? = null) : Serializable
}
