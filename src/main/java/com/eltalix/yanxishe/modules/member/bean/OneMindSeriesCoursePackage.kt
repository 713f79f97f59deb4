/*
 * Describes one series course package: background, column name, subtitle, a list of text-icon
 * entries, and bottom link text and URL.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class OneMindSeriesCoursePackage(
        val background_color: String?,
        val background_img: RatioImage?,
        val bottom_page_url: String?,
        val bottom_text: String?,
        val column_name: String?,
        val obj_list: List<CommonTextIconItem>?,
        val sub_title: String?
) : IBaseMultiItemEntity {

}
