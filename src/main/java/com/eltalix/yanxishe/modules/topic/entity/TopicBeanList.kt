/*
 * Parses one page of purchased topics for the list base class, which asks it for the items and
 * whether another page exists.
 */
package com.eltalix.yanxishe.modules.topic.entity

import com.eltalix.template.simplelist.entity.BaseNetListData
import com.google.gson.annotations.SerializedName

/**
 * One page of the purchased topic list.
 */
class TopicBeanList(
        @SerializedName("topic_list") val topicList: List<TopicBean>? = null,
        @SerializedName("has_more") val hasMore: Int = 0
) : BaseNetListData<TopicBean>() {
    /**
     * A missing topic_list gives an empty list, never null.
     */
    override fun getList(): List<TopicBean> = topicList ?: emptyList()

    /**
     * Only has_more equal to 1 means more pages; 0, a missing key or any other number ends paging.
     */
    override fun hasMoreData(): Boolean = hasMore == 1
}
