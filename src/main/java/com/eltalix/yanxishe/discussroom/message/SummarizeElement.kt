/*
 * Models one summary item whose obj_type selects which optional payload field applies, and reports
 * a view type through MultiItemEntity so a multi-type adapter can pick its layout.
 */
package com.eltalix.yanxishe.discussroom.message

import com.chad.library.adapter.base.entity.MultiItemEntity
import java.io.Serializable

//具体内容，1和6为小标题title_obj，2为text_obj内的文字，3为图片img_obj，4为话题topic_obj，5为关键词key_word
data class SummarizeElement (
        val obj_type: Int? = null,
        val topic_obj: SummarizeTopic? = null,
        val title_obj: SummarizeTitle? = null,
        val text_obj: String? = null,
        val img_obj: String? = null,
        val key_word: String? = null,
        var is_first: Boolean? = false
): Serializable, MultiItemEntity {
    companion object {
        const val SUMMARIZE_ELEMENT_TITLE = 1
        const val SUMMARIZE_ELEMENT_CONTENT = 2
        const val SUMMARIZE_ELEMENT_IMAGE = 3
        const val SUMMARIZE_ELEMENT_TOPIC = 4
        const val SUMMARIZE_ELEMENT_KEYWORD = 5
        /**
         * Returned when obj_type is null or outside 1 to 6.
         */
        const val SUMMARIZE_ELEMENT_UNKNOWN = 9527
    }

    override fun getItemType(): Int = when (obj_type) {
        // Types 1 and 6 both yield the title view type, so both share one layout; for example
        // obj_type 6 returns 1.
        SummarizeElement.SUMMARIZE_ELEMENT_TITLE, 6 -> SUMMARIZE_ELEMENT_TITLE
        SummarizeElement.SUMMARIZE_ELEMENT_CONTENT -> SUMMARIZE_ELEMENT_CONTENT
        SummarizeElement.SUMMARIZE_ELEMENT_IMAGE -> SUMMARIZE_ELEMENT_IMAGE
        SummarizeElement.SUMMARIZE_ELEMENT_TOPIC -> SUMMARIZE_ELEMENT_TOPIC
        SummarizeElement.SUMMARIZE_ELEMENT_KEYWORD -> SUMMARIZE_ELEMENT_KEYWORD
        else -> SUMMARIZE_ELEMENT_UNKNOWN
    }
}
