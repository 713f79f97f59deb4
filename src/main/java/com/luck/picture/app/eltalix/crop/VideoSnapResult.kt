/*
 * Plain result value: a code, an aspect ratio, an optional string list and an error message.
 */
package com.luck.picture.app.eltalix.crop

import java.util.ArrayList

data class VideoSnapResult(
    val resultCode: Int = 0,
    val aspectRatio: Float = 1f,
    val list: ArrayList<String>? = null,
    val errorMsg: String? = "",
) {
    companion object
}
