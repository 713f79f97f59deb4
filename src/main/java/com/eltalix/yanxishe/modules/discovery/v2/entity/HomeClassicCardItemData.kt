/*
 * Serializable item entry whose image, link and name are all optional strings.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import java.io.Serializable

data class HomeClassicCardItemData(
        val img_url: String? = null,
        val page_url: String? = null,
        val card_name: String? = null
): Serializable
