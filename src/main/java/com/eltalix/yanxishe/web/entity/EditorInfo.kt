/*
 * Describes editor settings that Gson fills from the JSON keys named in each annotation, and
 * implements java.io.Serializable so the whole object can be serialized.
 */
package com.eltalix.yanxishe.web.entity

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a key missing from the JSON leaves its field
 * null; mixLength takes the min_length value.
 */
data class EditorInfo(

        @SerializedName("obj_key")
        val objKey: String? = null,

        @SerializedName("hint")
        val editorHint: String? = null,

        @SerializedName("content")
        val editorCache: String? = null,

        @SerializedName("send_text")
        val btnText: String? = null,

        @SerializedName("max_length")
        val maxLength: Int? = null,

        @SerializedName("min_length")
        val mixLength: Int? = null

) : Serializable
