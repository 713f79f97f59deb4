/*
 * Holds a live session's summary: the total live duration plus three optional sections (ability
 * radar, this session's data, honor card), each a title with a list of name/value items. The
 * ability section also carries a badge and star counts. DataItem's helper splits any section's
 * item list into rows of at most three.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net

import com.eltalix.connect.bean.BaseNetData
import java.io.Serializable

data class LiveSummaryInfoNetData(

    var ability_data_info: AbilityDataInfo? = null,

    var live_data_info: LiveDataInfo? = null,

    val live_duration: String? = null,//总共直播时间

    var reward_data_info: RewardDataInfo? = null,

    ) : BaseNetData() {
    /**
     * Always false, so this response never reports further data to load.
     */
    override fun hasMoreData() = false

    /**
     * 数据项，包括数值和key
     */
    data class DataItem(
        //数据标题
        val item_name: String? = null,

        //数据value
        val item_value: String? = null
    ) : Serializable {
        companion object {
            /**
             * 将集合数据拆成二维集合，每行最多3个
             */
            fun chunkIntoRows(list: List<DataItem>?): List<List<DataItem>> {
                val rowList = ArrayList<ArrayList<DataItem>>()
                // A null list gives the same empty result as an empty one.
                list ?: return rowList
                if (list.isEmpty()) {
                    return rowList
                }

                val maxColumnSize = 3

                // Ceiling division gives the row count, e.g. 7 items / 3 = 2.33, rounded up to 3
                // rows.
                val heightSize =
                    (list.size.toDouble() / maxColumnSize).let { Math.ceil(it).toInt() }
                for (i in 0 until heightSize) {
                    rowList.add(ArrayList())
                }

                for (index in list.indices) {
                    // Integer division fills rows in order, e.g. index 4 goes to row 1, so 7 items
                    // split 3, 3, 1 and only the last row can be short.
                    val row = index / maxColumnSize
                    rowList[row].add(list[index])
                }

                return rowList
            }
        }
    }


    /**
     * 荣誉卡数据
     */
    data class RewardDataInfo(

        val data_items: List<DataItem>? = null,

        //标题
        val title: String? = null,

        ) : Serializable


    /**
     * 本场直播数据
     */
    data class LiveDataInfo(

        val data_items: List<DataItem>? = null,

        //标题
        val title: String? = null,

        ) : Serializable


    /**
     * 能力雷达数据
     */
    data class AbilityDataInfo(

        //能力勋章
        val badge_url: String? = null,

        val data_items: List<DataItem>? = null,

        //晋级所需星星数
        val level_stars_num: Int = 0,

        //星星数
        val stars_num: Int = 0,

        //标题
        val title: String? = null

    ) : Serializable

}
