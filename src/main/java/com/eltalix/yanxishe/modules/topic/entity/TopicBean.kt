/*
 * Gson-mapped data for one topic row; each field reads the JSON key named in its @SerializedName,
 * and both tag lists default to empty lists. It supplies its list key through UniqueKeys and
 * reports that no more data follows.
 */
package com.eltalix.yanxishe.modules.topic.entity

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

open class TopicBean(
        @SerializedName("topic_title") val title: String,
        @SerializedName("status_tags") val statusTags: List<String> = ArrayList(),
        @SerializedName("content_tags") val contentTags: List<String> = ArrayList(),
        @SerializedName("exipire_date") val time: String,
        @SerializedName("custom_desc") val customDesc: String,
        @SerializedName("answer_num") val answerNum: Int,
        @SerializedName("choice_ans_num") val choiceAnsNum: Int,
        // 话题的id
        @SerializedName("topic_id") val topicId: Long,
        @SerializedName("page_url") val url: String,
        // 话题的标题图标
        @SerializedName("icon") val icon: String
) : BaseNetData(), UniqueKeyed {
    override fun getUniqueKey() = UniqueKeys.keyOf(this)

    /**
     * This always returns false, whatever the fields hold.
     */
    override fun hasMoreData(): Boolean {
        var hasMore = false

        return hasMore
    }
}
