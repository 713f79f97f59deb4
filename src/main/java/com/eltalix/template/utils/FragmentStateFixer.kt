/*
 * Works around restore errors for saved fragment state on Android P and Q. It gives the
 * saved-state bundle, and each bundle nested under the saved-state registry key, the class loader
 * of the context's class. Call fixClassLoaders with the incoming savedInstanceState before that
 * state is read.
 */
package com.eltalix.template.utils

import android.content.Context
import android.os.Build
import android.os.Bundle

/**用来解决 Parcel Unmarshalling error 的方法(保存状态的Bundle需要设置classloader)*/
object FragmentStateFixer {
    private val allowedModels = "all"

    /**
     * Only P and Q qualify. Because allowedModels is "all", every model on those levels passes;
     * any other value would be split on commas and matched exactly against Build.MODEL.
     */
    private fun shouldFix(context: Context): Boolean {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt != Build.VERSION_CODES.Q && sdkInt != Build.VERSION_CODES.P){
            return false
        }
        return allowedModels ==  "all" || allowedModels.split(",").any {Build.MODEL == it }
    }

    fun fixClassLoaders(context: Context, savedInstanceState: Bundle?) {
        if (savedInstanceState ==  null || !shouldFix(context)) {
            return
        }
        val classLoader = context.javaClass.classLoader
        savedInstanceState.classLoader = classLoader;
        val fragmentManagerState = savedInstanceState
            .getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")

        // fragmentManagerState can be null
        fragmentManagerState?.keySet()
            ?.mapNotNull {
                // Non-Bundle values become null and are dropped, so only nested bundles get the
                // class loader.
                fragmentManagerState.get(it) as? Bundle
            }
            ?.forEach {
                it.classLoader = classLoader;
            }
    }

}
