/*
 * Serializable camp task list with an empty-state tip, where each task can merge shared stat
 * fields with its own stat_info.
 */
package com.eltalix.yanxishe.modules.discovery.entity

import com.google.gson.JsonObject
import java.io.Serializable

data class DiscoveryExploreCamp(
    val task_list: List<CampTaskInfo>? = null,
    val empty_tip: String? = null
) : Serializable {
    data class CampTaskInfo(
        val title: String? = null,
        val task_msg: String? = null,
        val page_url: String? = null,
        val icon_url: String? = null,
        var stat_info: JsonObject? = null
    ) : Serializable{
        private var mCombineStatInfo: JsonObject? = null

        /**
         * The first call with non-null common data deep-copies it and overlays stat_info, so task
         * keys win. For example, {a:1,b:2} plus {b:3} gives {a:1,b:3}. The result is cached, and
         * later arguments are ignored.
         */
        fun getCombineStatInfo(commonStatInfo: JsonObject? = null): JsonObject? {
            if (mCombineStatInfo == null && commonStatInfo != null) {
                mCombineStatInfo = commonStatInfo.deepCopy()
                stat_info?.entrySet()?.forEach { entry ->
                    val statString = entry.key
                    val statContent = entry.value
                    mCombineStatInfo?.add(statString,statContent)
                }
            }


            return mCombineStatInfo
        }
    }
}
