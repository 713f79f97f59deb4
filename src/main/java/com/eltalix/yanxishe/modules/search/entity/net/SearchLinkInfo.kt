package com.eltalix.yanxishe.modules.search.entity.net

import java.io.Serializable
import java.util.ArrayList

/**
 * 联想搜索词
 */
data class SearchLinkInfo(
        /**
         * 分词列表
         */
        val split_word_list: ArrayList<String>? = null,
        /**
         * 课程总数
         */
        val total_num: Int? = 0,
        /**
         * 搜索id
         */
        val request_id: String? = ""
) : Serializable
