/*
 * Holds a course package's title card: its type, page URL, progress, Int flags, images, course
 * count, name and award URL, plus the shared package fields.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

data class CardCPgTitleItem(
    var package_type: Int? = 0,
    var page_url: String? = "",

    var finish_percent: Int = 0,
    var has_finish_award: Int = 0,
    var img_url: String? = "",
    var img_url_small: String? = "",
    var is_studying: Int = 0,
    var course_num: String? = "",

    var has_right: Int = 0,
    var name: String? = "",

    var award_url: String? = ""
) : CardCpgBaseData()
