package com.eltalix.yanxishe.modules.order.composeview

import android.util.Log

/**
 * The order screens' log: debug lines go to the Android log under the given tag.
 */
object TOKLog {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
