package com.eltalix.yanxishe.modules.obvoTro.bean

import java.io.Serializable

/**
 * 课程信息
 */
data class HDAISchoolDynamicCourseInfo(
        val course_id: String?,//课程id
        val cover_image_2x1: String?,//课程封面图
        val course_title: String?,//课程标题
        val tag_name: String?,//课程标签
        val teacher_name: String?,//课程作者
        val watch_num: String?,//课程观看人数
        val course_score: String?,//课程评分
        val page_url: String?,//课程跳转地址
        var card_id: String?,
        var view_tab: String?
) : Serializable
