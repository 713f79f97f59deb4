/*
 * Serializable AI note entry with nullable names, status text, button label and page URL.
 */
package com.eltalix.yanxishe.modules.chat.entity

import java.io.Serializable

data class TelsaZa(
        val btn_text: String?,
        val name: String?,
        val page_url: String?,
        val status_desc: String?,
        val sub_name: String?,
) : Serializable
