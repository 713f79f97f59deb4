/*
 * Holds a video id and URL, both empty by default; serializable.
 */
package com.eltalix.yanxishe.editor.entity

import java.io.Serializable

data class JsVideoInfo(
        var videoId: String? = "",
        var videoUrl: String? = ""
) : Serializable
