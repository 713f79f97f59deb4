/*
 * Returns a context's router path: an AbsBaseActivity gives its own routerPath, and any other
 * context gives an empty string.
 */
package com.eltalix.yanxishe.modules.history.collect

import android.content.Context
import com.eltalix.template.AbsBaseActivity

object CollectRouterPath {

    fun routerPathOf(context: Context): String {
        return activityRouterPath(context)
    }

    private fun activityRouterPath(context: Context): String =
        when (context) {
            is AbsBaseActivity -> context.routerPath
            else -> ""
        }
}
