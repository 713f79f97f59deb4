/*
 * Serializable payload of an object type, object id and extract content, each nullable and null by
 * default.
 */
package com.eltalix.yanxishe.entity

import java.io.Serializable

data class ExtractKeywordPost(
        val obj_type: Int? = null,
        val obj_id: String? = null,
        val extract_content: String? = null
) : Serializable
