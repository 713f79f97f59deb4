/*
 * Serializes any object to a JSON string using the shared ApiResponseParser instance.
 */
package com.eltalix.yanxishe.tools

import com.eltalix.connect.ApiResponseParser

fun Any.toJson(): String {
    return ApiResponseParser.getInstance().toJson(this)
}
