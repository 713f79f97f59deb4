package com.eltalix.yanxishe.modules.search.entity.net

import java.io.Serializable

/**
 * 搜索的模块实体类
 */
data class SearchModule(
        /**
         * 模块名称（课程,直播,问答）
         */
        val module_name: String? = "",
        /**
         * 模块类型（course_obj-课程,broadcast_obj-直播,forum_obj-问答）
         */
        val module_id: String? = ""
) : Serializable
