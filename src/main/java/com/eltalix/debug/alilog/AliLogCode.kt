/*
 * Declares a source-only ErrorCode annotation and an empty companion object.
 */
package com.eltalix.debug.alilog

import kotlin.annotation.AnnotationRetention

class AliLogCode {
    @Retention(AnnotationRetention.SOURCE)
    annotation class ErrorCode

    companion object
}
