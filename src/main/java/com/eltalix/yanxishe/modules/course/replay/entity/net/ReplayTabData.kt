/*
 * Describes one tab of the replay page, whose type is matched against the companion constants.
 */
package com.eltalix.yanxishe.modules.course.replay.entity.net

import java.io.Serializable

/**
 * 回放页面tab数据实体类
 *
 * @FileName:
 *          com.eltalix.yanxishe.modules.course.replay.entity.net.ReplayTabData
 */
data class ReplayTabData(var type: Int = 0,
                         var title: String? = null,
                         var sub_title: String? = null,
                         var has_article: Int? = 0,
                         var page_url: String? = null) : Serializable {

    companion object {
        const val TAB_TYPE_INFO = 1

        const val TAB_TYPE_MATERIAL = 2

        const val TAB_TYPE_NOTE = 3

        const val TAB_TYPE_PRACTICE = 4

        const val TAB_TYPE_HOMEWORK = 5

        /**
         * The values jump from 5 to 15. A type outside these constants matches none of them.
         */
        const val TAB_TYPE_AI_NOTE = 15
    }

    fun hasArticle(): Boolean {
        // A null has_article, or any value other than 1, gives false.
        return has_article != null && has_article == 1
    }
}
