/*
 * Declares a LogLevel class with an empty companion and a source-only Level annotation.
 */
package com.eltalix.debug.alilog

class LogLevel {
    companion object

    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class Level
}
