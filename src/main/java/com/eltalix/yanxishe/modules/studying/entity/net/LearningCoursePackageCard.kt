/*
 * Serializable course-package card with flat fields, a nested LearningTopicInfo and a list of
 * LearningCoursePackageItem; strings default to empty, numbers to 0, nested values to null.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class LearningCoursePackageCard(
        var package_id: Long = 0,
        var package_type: Int = 0,
        var page_url: String? = "",//详情页
        var homework: LearningTopicInfo? = null,//作业
        var course_list: List<LearningCoursePackageItem>? = null,
        var finish_percent: Int = 0,
        var has_finish_award: Int = 0,
        var img_url: String? = "",
        var img_url_small: String? = "",
        var is_studying: Int = 0,
        var course_num: String? = "",
        var has_right: Int = 0,//是否已报名
        var name: String? = "",
        var award_url: String? = ""//奖励
) :Serializable
