/*
 * Holds one AI tool entry: banner, description, logo, tags, title and url, each nullable,
 * Serializable.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class HddrAiTool(
    val banner: String? = null,
    val description: String? = null,
    val logo: String? = null,
    val tags: List<String>? = null,
    val title: String? = null,
    val url: String? = null
):Serializable {
}
