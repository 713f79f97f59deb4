/*
 * Carries a redirect URL and toast text, both defaulting to empty, and never reports more data.
 */
package com.eltalix.yanxishe.modules.course.entity

import com.eltalix.connect.bean.BaseNetData

class AddToStudyData(
    var redirect_url: String? = "",
    var toast_content: String? = ""
) : BaseNetData() {
    override fun hasMoreData() = false
}
