/*
 * Serializable holder for optional artifact image content: nested build_product, ddjc and find_req
 * objects plus markdown, sentence, title and type strings.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class ArtifactImage(
    val build_product: BuildProduct? = null,
    val ddjc: Ddjc? = null,
    val find_req: FindReq? = null,
    val markdown: String? = null,
    val sentence: String? = null,
    val title: String? = null,
    val type: String? = null
) : Serializable
