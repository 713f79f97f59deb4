/*
 * Holds one activity entry's texts, image, button, target page and card id; has_enroll defaults to
 * 0 but may be null.
 */
package com.eltalix.yanxishe.modules.member.bean

import java.io.Serializable

data class HDMemberOneMindActivityBean(
        val title: String?,
        val sub_title: String?,
        val img: RatioImage?,
        val desc: String?,
        val has_enroll: Int? = 0,
        val button_text: String?,
        val page_url: String?,
        var card_id: String?
):Serializable
