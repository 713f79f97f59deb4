/*
 * Serializable card with nullable title, content, button text and page address.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class CommonCardData(

        val btn_text: String?,
        val content: String?,
        val page_url: String?,
        val title: String?

): Serializable {


}
